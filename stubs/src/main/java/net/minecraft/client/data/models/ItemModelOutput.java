// Plain stand-in for the host's net.minecraft.client.data.models.ItemModelOutput, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models;

import net.minecraft.client.renderer.item.ClientItem;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.world.item.Item;

/** Where item definitions (the client item model of an item) go. */
public interface ItemModelOutput {
    void accept(Item item, ItemModel.Unbaked model);

    void accept(Item item, ItemModel.Unbaked model, ClientItem.Properties properties);
}
