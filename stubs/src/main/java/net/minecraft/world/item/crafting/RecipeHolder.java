// Plain stand-in for the host's net.minecraft.world.item.crafting.RecipeHolder, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
