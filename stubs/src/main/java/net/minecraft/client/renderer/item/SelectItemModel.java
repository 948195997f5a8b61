// Plain stand-in for the host's net.minecraft.client.renderer.item.SelectItemModel, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

import java.util.List;

public class SelectItemModel {
    /** The model shown when the selected property has one of the values. */
    public record SwitchCase<T>(List<T> values, ItemModel.Unbaked model) {
    }
}
