// Plain stand-in for the host's net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.functions;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Copies the listed components of the looted block entity onto the dropped item. */
public record CopyComponentsFunction(ContextKey<? extends BlockEntity> source, List<DataComponentType<?>> include) implements LootItemFunction {
    public static Builder copyComponentsFromBlockEntity(ContextKey<? extends BlockEntity> source) { return new Builder(source); }

    public static class Builder implements LootItemFunction.Builder {
        private final ContextKey<? extends BlockEntity> source;
        private final List<DataComponentType<?>> include = new ArrayList<>();

        private Builder(ContextKey<? extends BlockEntity> source) { this.source = source; }

        public Builder include(DataComponentType<?> type) { include.add(type); return this; }

        @Override public LootItemFunction build() { return new CopyComponentsFunction(source, List.copyOf(include)); }
    }
}
