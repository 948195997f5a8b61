// Plain stand-in for the host's net.minecraft.world.entity.ai.memory.WalkTarget, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) { this.target = new BlockPosTracker(pos); this.speedModifier = speedModifier; this.closeEnoughDist = closeEnoughDist; }

    public PositionTracker getTarget() { return target; }
    public float getSpeedModifier() { return speedModifier; }
}
