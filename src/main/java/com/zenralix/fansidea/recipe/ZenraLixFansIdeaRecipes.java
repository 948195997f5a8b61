package com.zenralix.fansidea.recipe;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.recipe.custom.FireworkTorchRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Owns non-data-driven recipe serializers added by this mod.
 */
public class ZenraLixFansIdeaRecipes {
    /** Serializer for the special firework torch crafting recipe. */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FireworkTorchRecipe>> FIREWORK_TORCH =
            ZenraLixFansIdea.RECIPE_SERIALIZERS.register(
                    "crafting_special_firework_torch",
                    () -> new RecipeSerializer<>(
                            FireworkTorchRecipe.MAP_CODEC,
                            FireworkTorchRecipe.STREAM_CODEC));

    /** Loads this class so the deferred recipe serializer gets registered. */
    public static void register() {}
}
