// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.PositionTracker, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public interface PositionTracker {
    BlockPos currentBlockPosition();
}
