// Plain stand-in for the host's net.minecraft.client.renderer.item.RangeSelectItemModel, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

public class RangeSelectItemModel {
    /** The model used from this threshold of the numeric property upward. */
    public record Entry(float threshold, ItemModel.Unbaked model) {
    }
}
