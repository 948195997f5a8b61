// Plain stand-in for the host's net.minecraft.client.renderer.item.ClientItem, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

public record ClientItem(ItemModel.Unbaked model, Properties properties) {
    public record Properties(boolean handAnimationOnSwap, boolean oversizedInGui, float swapAnimationScale) {
    }
}
