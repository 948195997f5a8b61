// Plain stand-in for the host's net.minecraft.client.color.block.BlockColors, for building and running this mod here; not the host's code.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The tint sources registered per block. */
public class BlockColors {
    private final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

    public void register(List<BlockTintSource> tintSources, Block... blocks) {
        for (Block block : blocks) this.sources.put(block, List.copyOf(tintSources));
    }

    public List<BlockTintSource> getTintSources(BlockState state) { return this.sources.getOrDefault(state.getBlock(), List.of()); }
}
