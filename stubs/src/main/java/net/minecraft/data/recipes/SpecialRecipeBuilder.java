// Plain stand-in for the host's net.minecraft.data.recipes.SpecialRecipeBuilder, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

/** A special (code-defined) recipe: saved as the Recipe its factory makes, with no unlock advancement. */
public class SpecialRecipeBuilder {
    private final Supplier<? extends Recipe<?>> factory;

    private SpecialRecipeBuilder(Supplier<? extends Recipe<?>> factory) { this.factory = factory; }

    public static SpecialRecipeBuilder special(Supplier<? extends Recipe<?>> factory) { return new SpecialRecipeBuilder(factory); }

    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) { output.accept(id, factory.get(), null, null); }
}
