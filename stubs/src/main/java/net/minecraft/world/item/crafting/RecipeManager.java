// Plain stand-in for the host's net.minecraft.world.item.crafting.RecipeManager, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import java.util.Optional;
import net.minecraft.world.level.Level;

/** The server's recipes (what Level.recipeAccess() gives): the first matching recipe of a type wins. */
public class RecipeManager {
    private final RecipeMap recipes = new RecipeMap();

    public RecipeMap recipeMap() { return recipes; }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.byType(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }
}
