// Plain stand-in for the host's net.minecraft.world.level.storage.loot.LootPool, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

/** Rolls, entries and conditions of one pool, as built. */
public record LootPool(ContextIntProvider rolls, List<LootItem> entries, List<LootItemCondition> conditions) {
    public static Builder lootPool() { return new Builder(); }

    public static class Builder {
        private ContextIntProvider rolls;
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        public Builder setRolls(ContextIntProvider rolls) { this.rolls = rolls; return this; }

        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }

        public Builder when(LootItemCondition.Builder condition) { if (condition != null) conditions.add(condition.build()); return this; }

        public LootPool build() { return new LootPool(rolls, List.copyOf(entries), List.copyOf(conditions)); }
    }
}
