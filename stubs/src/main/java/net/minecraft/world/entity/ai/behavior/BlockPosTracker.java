// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.BlockPosTracker, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;

    public BlockPosTracker(BlockPos pos) { this.pos = pos; }

    @Override public BlockPos currentBlockPosition() { return pos; }
}
