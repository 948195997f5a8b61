// Plain stand-in for the host's net.minecraft.advancements.predicates.ItemPredicate, for building and running this mod here; not the host's code.
package net.minecraft.advancements.predicates;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** Matches a stack whose item is one of the listed items. */
public record ItemPredicate(List<Item> items) {
    public static class Builder {
        private List<Item> items = List.of();

        public static Builder item() { return new Builder(); }

        public Builder of(HolderGetter<Item> lookup, ItemLike... items) { this.items = Arrays.stream(items).map(ItemLike::asItem).toList(); return this; }

        public ItemPredicate build() { return new ItemPredicate(items); }
    }
}
