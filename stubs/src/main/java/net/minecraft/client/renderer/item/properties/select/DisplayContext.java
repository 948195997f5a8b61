// Plain stand-in for the host's net.minecraft.client.renderer.item.properties.select.DisplayContext, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.world.item.ItemDisplayContext;

public record DisplayContext() implements SelectItemModelProperty<ItemDisplayContext> {
}
