// Plain stand-in for the host's net.minecraft.data.recipes.RecipeOutput, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

import org.jspecify.annotations.Nullable;

/** Where recipe builders save to. */
public interface RecipeOutput {
    /**
     * Keeps one recipe under its id. The recipe is a Recipe, or the builder that describes it; the
     * advancement (null for none) is the one that unlocks it, saved under recipes/&lt;category&gt;/&lt;path&gt;.
     */
    void accept(ResourceKey<Recipe<?>> key, Object recipe, Advancement.@Nullable Builder advancement, @Nullable RecipeCategory category);
}
