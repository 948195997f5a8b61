// Plain stand-in for the host's net.minecraft.client.renderer.block.BlockModelResolver, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

/** Fills a block render state; no block models are loaded, so it keeps the state to show. */
public class BlockModelResolver {
    public void update(BlockModelRenderState output, BlockState state, BlockDisplayContext displayContext) {
        output.clear();
        output.setBlockState(state);
    }
}
