// Plain stand-in for the host's net.minecraft.world.item.crafting.RecipeInput, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
