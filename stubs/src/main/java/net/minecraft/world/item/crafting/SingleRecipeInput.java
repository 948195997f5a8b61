// Plain stand-in for the host's net.minecraft.world.item.crafting.SingleRecipeInput, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) { return index == 0 ? item : ItemStack.EMPTY; }

    @Override
    public int size() { return 1; }
}
