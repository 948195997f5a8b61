// Plain stand-in for the host's net.minecraft.world.level.storage.loot.functions.LootItemFunction, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    interface Builder {
        LootItemFunction build();
    }
}
