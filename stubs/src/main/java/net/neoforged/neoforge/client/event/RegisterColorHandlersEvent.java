// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterColorHandlersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    /** Collects the tint sources (one per tint index) of blocks. */
    public static class BlockTintSources extends RegisterColorHandlersEvent {
        private final Map<Block, List<BlockTintSource>> sources = new IdentityHashMap<>();

        public void register(List<BlockTintSource> tintSources, Block... blocks) {
            for (Block block : blocks) sources.put(block, List.copyOf(tintSources));
        }

        public Map<Block, List<BlockTintSource>> getSources() { return Collections.unmodifiableMap(sources); }
    }

    /** Collects item tint source codecs by the type id that item model JSON uses. */
    public static class ItemTintSources extends RegisterColorHandlersEvent {
        private final Map<Identifier, MapCodec<? extends ItemTintSource>> codecs = new LinkedHashMap<>();

        public void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
            if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Duplicate registration " + id);
        }

        public Map<Identifier, MapCodec<? extends ItemTintSource>> getCodecs() { return Collections.unmodifiableMap(codecs); }
    }
}
