// Plain stand-in for the host's net.minecraft.data.recipes.ShapelessRecipeBuilder, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A shapeless crafting recipe as described: result, count, ingredients, unlock criteria and group. */
public class ShapelessRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private @Nullable String group;

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return new ShapelessRecipeBuilder(category, result, count);
    }

    public ShapelessRecipeBuilder requires(ItemLike item) { return requires(Ingredient.of(item), 1); }

    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) { return requires(Ingredient.of(item), quantity); }

    public ShapelessRecipeBuilder requires(Ingredient ingredient) { return requires(ingredient, 1); }

    public ShapelessRecipeBuilder requires(Ingredient ingredient, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(ingredient);
        return this;
    }

    public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public ShapelessRecipeBuilder group(@Nullable String group) {
        this.group = group;
        return this;
    }

    public Item getResult() { return result; }
    public int getCount() { return count; }
    public List<Ingredient> getIngredients() { return ingredients; }
    public @Nullable String getGroup() { return group; }

    public void save(RecipeOutput output) {
        save(output, ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result)));
    }

    /**
     * Unlike the real builder, this save adds no "has_the_recipe" criterion and no recipe reward.
     * It passes the builder itself, the unbuilt advancement and the category to the output, where
     * the real one builds and passes a ShapelessRecipe.
     */
    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id.identifier());
        Advancement.Builder advancement = Advancement.Builder.advancement();
        criteria.forEach(advancement::addCriterion);
        advancement.requirements(AdvancementRequirements.Strategy.OR);
        output.accept(id, this, advancement, category);
    }
}
