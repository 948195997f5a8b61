// Plain stand-in for the host's net.minecraft.data.recipes.SmithingTransformRecipeBuilder, for building and running this mod here; not the host's code.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/** A smithing transform recipe as described: template, base, addition, result and unlock criteria. */
public class SmithingTransformRecipeBuilder {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final RecipeCategory category;
    private final Item result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private SmithingTransformRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition, RecipeCategory category, Item result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    public static SmithingTransformRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition, RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(template, base, addition, category, result);
    }

    public SmithingTransformRecipeBuilder unlocks(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public Item getResult() { return result; }

    /**
     * The real builder also adds a "has_the_recipe" criterion and a recipe reward, and passes a
     * built smithing recipe. This stub passes itself and the unbuilt advancement.
     */
    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id.identifier());
        Advancement.Builder advancement = Advancement.Builder.advancement();
        criteria.forEach(advancement::addCriterion);
        advancement.requirements(AdvancementRequirements.Strategy.OR);
        output.accept(id, this, advancement, category);
    }
}
