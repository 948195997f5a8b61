// Plain stand-in for the host's net.minecraft.world.level.storage.loot.LootTable, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.context.ContextKeySet;

/** The pools of a table and the kind of context it is for, as built. */
public record LootTable(ContextKeySet paramSet, List<LootPool> pools) {
    public static Builder lootTable() { return new Builder(); }

    public static class Builder {
        private ContextKeySet paramSet;
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }

        public Builder setParamSet(ContextKeySet paramSet) { this.paramSet = paramSet; return this; }

        public LootTable build() { return new LootTable(paramSet, List.copyOf(pools)); }
    }
}
