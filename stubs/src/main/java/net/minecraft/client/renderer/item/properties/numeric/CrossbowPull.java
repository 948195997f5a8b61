// Plain stand-in for the host's net.minecraft.client.renderer.item.properties.numeric.CrossbowPull, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item.properties.numeric;

public record CrossbowPull() implements RangeSelectItemModelProperty {
}
