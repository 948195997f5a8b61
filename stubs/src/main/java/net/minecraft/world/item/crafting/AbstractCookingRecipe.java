// Plain stand-in for the host's net.minecraft.world.item.crafting.AbstractCookingRecipe, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** One ingredient cooked into one result. */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient input;
    private final ItemStack result;

    protected AbstractCookingRecipe(Ingredient input, ItemStack result) {
        this.input = input;
        this.result = result;
    }

    public Ingredient input() { return input; }

    @Override
    public boolean matches(SingleRecipeInput in, Level level) { return input.test(in.item()); }

    @Override
    public ItemStack assemble(SingleRecipeInput in) { return result.copy(); }
}
