// Plain stand-in for the host's net.minecraft.client.renderer.block.dispatch.BlockStateModelSet, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block.dispatch;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/** The block model per block state; empty here. */
public class BlockStateModelSet {
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public @Nullable BlockStateModel get(BlockState state) { return this.models.get(state); }
}
