// Plain stand-in for the host's net.minecraft.data.recipes.ShapedRecipeBuilder, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A shaped crafting recipe as described: result, count, pattern rows, key, unlock criteria and group. */
public class ShapedRecipeBuilder {
    private final HolderGetter<Item> items;
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private @Nullable String group;

    private ShapedRecipeBuilder(HolderGetter<Item> items, RecipeCategory category, ItemLike result, int count) {
        this.items = items;
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapedRecipeBuilder shaped(HolderGetter<Item> items, RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(items, category, result, count);
    }

    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) { return define(symbol, Ingredient.of(items.getOrThrow(tag))); }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) { return define(symbol, Ingredient.of(item)); }

    public ShapedRecipeBuilder define(Character symbol, Ingredient ingredient) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.getFirst().length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public ShapedRecipeBuilder group(@Nullable String group) {
        this.group = group;
        return this;
    }

    public Item getResult() { return result; }
    public int getCount() { return count; }
    public List<String> getRows() { return rows; }
    public Map<Character, Ingredient> getKey() { return key; }
    public @Nullable String getGroup() { return group; }

    public void save(RecipeOutput output) {
        save(output, ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result)));
    }

    /**
     * Unlike the real builder, this save never checks that every defined symbol appears in the
     * pattern. It adds no "has_the_recipe" criterion and no recipe reward to the advancement. It
     * hands the builder itself, the unbuilt advancement and the category to the output, where the
     * real one builds and passes a ShapedRecipe.
     */
    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id.identifier() + "!");
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id.identifier() + " uses undefined symbol '" + c + "'");
            }
        }
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id.identifier());
        Advancement.Builder advancement = Advancement.Builder.advancement();
        criteria.forEach(advancement::addCriterion);
        advancement.requirements(AdvancementRequirements.Strategy.OR);
        output.accept(id, this, advancement, category);
    }
}
