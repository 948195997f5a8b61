// Plain stand-in for the host's net.minecraft.client.renderer.item.properties.select.Charge, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.world.item.CrossbowItem;

public record Charge() implements SelectItemModelProperty<CrossbowItem.ChargeType> {
}
