// Plain stand-in for the host's net.minecraft.world.item.crafting.RecipeType, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

/** A kind of recipe, compared by identity. */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<AbstractCookingRecipe> SMELTING = new RecipeType<>("smelting");

    private final String name;

    public RecipeType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
