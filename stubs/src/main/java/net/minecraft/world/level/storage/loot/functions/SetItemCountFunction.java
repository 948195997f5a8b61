// Plain stand-in for the host's net.minecraft.world.level.storage.loot.functions.SetItemCountFunction, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

public record SetItemCountFunction(ContextIntProvider count) implements LootItemFunction {
    public static LootItemFunction.Builder setCount(ContextIntProvider count) {
        SetItemCountFunction function = new SetItemCountFunction(count);
        return () -> function;
    }
}
