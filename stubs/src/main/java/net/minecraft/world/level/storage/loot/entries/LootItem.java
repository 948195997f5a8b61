// Plain stand-in for the host's net.minecraft.world.level.storage.loot.entries.LootItem, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** A pool entry dropping one item, with the functions applied to it. */
public record LootItem(ItemLike item, List<LootItemFunction> functions) {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item); }

    public static class Builder {
        private final ItemLike item;
        private final List<LootItemFunction> functions = new ArrayList<>();

        private Builder(ItemLike item) { this.item = item; }

        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }

        public LootItem build() { return new LootItem(item, List.copyOf(functions)); }
    }
}
