// Plain stand-in for the host's net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item.properties.numeric;

/** A number read from a stack that picks a range of a range-select item model. */
public interface RangeSelectItemModelProperty {
}
