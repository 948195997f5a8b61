// Plain stand-in for the host's net.minecraft.world.ContainerHelper, for building and running this mod here; not the host's code.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    private static final String KEY = "Items";

    /** Keeps a copy of the stacks as the value under "Items" (the stand-in's ValueOutput keeps objects as they are). */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items, boolean alsoWhenEmpty) {
        boolean any = false;
        for (ItemStack s : items) if (!s.isEmpty()) any = true;
        if (!any && !alsoWhenEmpty) return;
        ItemStack[] copy = new ItemStack[items.size()];
        for (int i = 0; i < copy.length; i++) copy[i] = items.get(i).copy();
        output.store(KEY, ItemStack.CODEC.listOf(), java.util.Arrays.asList(copy));
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read(KEY, ItemStack.CODEC.listOf()).ifPresent(list -> {
            for (int i = 0; i < list.size() && i < items.size(); i++) items.set(i, list.get(i).copy());
        });
    }
}
