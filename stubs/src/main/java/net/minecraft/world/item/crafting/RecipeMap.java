// Plain stand-in for the host's net.minecraft.world.item.crafting.RecipeMap, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Recipes grouped by type, in the order they were added. */
public class RecipeMap {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new LinkedHashMap<>();

    public void add(RecipeType<?> type, RecipeHolder<?> recipe) { byType.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe); }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (Collection<RecipeHolder<T>>) (Collection<?>) byType.getOrDefault(type, List.of());
    }
}
