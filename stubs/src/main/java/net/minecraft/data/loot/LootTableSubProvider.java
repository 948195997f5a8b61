// Plain stand-in for the host's net.minecraft.data.loot.LootTableSubProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** Gives loot tables, by key, to the output. */
public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output);

    /** What a sub-provider is made with: the loot table bootstrap context (for its registry lookups). */
    record Context(BootstrapContext<LootTable> output) {
    }
}
