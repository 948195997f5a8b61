// Plain stand-in for the host's net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item.properties.select;

/** A property of a stack whose value picks one case of a select item model. */
public interface SelectItemModelProperty<T> {
}
