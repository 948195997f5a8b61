// Plain stand-in for the host's net.minecraft.world.item.crafting.CraftingRecipe, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
}
