// Plain stand-in for the host's net.minecraft.world.item.crafting.CustomRecipe, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

/** A crafting recipe whose matching and result are written in code. */
public abstract class CustomRecipe implements CraftingRecipe {
}
