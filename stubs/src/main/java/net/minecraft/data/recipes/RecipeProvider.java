// Plain stand-in for the host's net.minecraft.data.recipes.RecipeProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

/**
 * Recipes as a bootstrap of the recipe registry. Every saved recipe is kept in {@link #recipes}
 * (a Recipe, or the builder describing it); Recipe instances are also registered into the recipe
 * context, and each unlock advancement is saved into the advancement context.
 */
public abstract class RecipeProvider {
    protected final HolderGetter<Item> items;
    protected final RecipeOutput output;
    protected final Map<ResourceKey<Recipe<?>>, Object> recipes = new LinkedHashMap<>();

    protected RecipeProvider(BootstrapContext<Recipe<?>> recipeContext, BootstrapContext<Advancement> advancementContext) {
        this.items = recipeContext.lookup(Registries.ITEM);
        this.output = (key, recipe, advancement, category) -> {
            if (recipes.putIfAbsent(key, recipe) != null) throw new IllegalStateException("Duplicate recipe " + key.identifier());
            if (recipe instanceof Recipe<?> r) recipeContext.register(key, r);
            if (advancement != null) {
                Identifier id = key.identifier();
                advancement.save(advancementContext, id.getNamespace() + ":recipes/" + category.getFolderName() + "/" + id.getPath());
            }
        };
    }

    protected abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return shaped(category, result, 1); }

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
        return ShapedRecipeBuilder.shaped(items, category, result, count);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return ShapelessRecipeBuilder.shapeless(category, result, count);
    }

    protected Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    /** Holding any item of the tag, as the tag stands when the recipes are built. */
    protected Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        ItemLike[] members = items.getOrThrow(tag).stream().map(Holder::value).toArray(ItemLike[]::new);
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(items, members).build());
    }

    /** Upgrades ingredient to result with the netherite template and a netherite ingot, as recipe "&lt;result&gt;_smithing". */
    protected void netheriteSmithing(Item ingredient, RecipeCategory category, Item result) {
        Identifier id = BuiltInRegistries.ITEM.getKey(result);
        SmithingTransformRecipeBuilder.smithing(Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), Ingredient.of(ingredient),
                        Ingredient.of(items.getOrThrow(ItemTags.NETHERITE_TOOL_MATERIALS)), category, result)
                .unlocks("has_netherite_ingot", has(ItemTags.NETHERITE_TOOL_MATERIALS))
                .save(output, ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_smithing")));
    }

    /**
     * The recipes as registry bootstraps: the advancement entry keeps its context, and the recipe
     * entry (run after it) builds the recipes into both.
     */
    public static RegistrySetBuilder asBootstrap(Factory factory) {
        List<BootstrapContext<Advancement>> advancements = new ArrayList<>(1);
        return new RegistrySetBuilder()
                .add(Registries.ADVANCEMENT, context -> { advancements.clear(); advancements.add(context); })
                .add(Registries.RECIPE, recipes -> factory.create(recipes, advancements.getFirst()).buildRecipes());
    }

    @FunctionalInterface
    public interface Factory {
        RecipeProvider create(BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements);
    }
}
