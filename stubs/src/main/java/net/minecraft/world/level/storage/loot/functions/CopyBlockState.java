// Plain stand-in for the host's net.minecraft.world.level.storage.loot.functions.CopyBlockState, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.functions;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Copies the named block state properties of the looted block onto the dropped item. */
public record CopyBlockState(Block block, List<Property<?>> properties) implements LootItemFunction {
    public static Builder copyState(Block block) { return new Builder(block); }

    public static class Builder implements LootItemFunction.Builder {
        private final Block block;
        private final List<Property<?>> properties = new ArrayList<>();

        private Builder(Block block) { this.block = block; }

        public Builder copy(Property<?> property) { properties.add(property); return this; }

        @Override public LootItemFunction build() { return new CopyBlockState(block, List.copyOf(properties)); }
    }
}
