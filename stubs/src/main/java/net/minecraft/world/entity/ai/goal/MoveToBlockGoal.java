// Plain stand-in for the host's net.minecraft.world.entity.ai.goal.MoveToBlockGoal, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

/** Looks for the nearest valid block around the mob; walking there is left to the (absent) navigation. */
public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob mob;
    public final double speedModifier;
    protected int nextStartTick;
    protected BlockPos blockPos = BlockPos.ZERO;
    private final int searchRange;
    private final int verticalSearchRange;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob; this.speedModifier = speedModifier; this.searchRange = searchRange; this.verticalSearchRange = verticalSearchRange;
        setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (nextStartTick > 0) { nextStartTick--; return false; }
        nextStartTick = nextStartTick(mob);
        return findNearestBlock();
    }
    /**
     * Only rechecks the target, unlike the game, which also gives up after about 1200 ticks of
     * trying.
     */
    @Override public boolean canContinueToUse() { return isValidTarget(mob.level(), blockPos); }
    public double acceptedDistance() { return 1.0; }
    /**
     * Gives 200 to 399 ticks unhalved, unlike the game, which passes this through
     * reducedTickDelay.
     */
    protected int nextStartTick(PathfinderMob mob) { return 200 + mob.getRandom().nextInt(200); }
    protected boolean isReachedTarget() { return blockPos.closerToCenterThan(mob.position(), acceptedDistance()); }
    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);

    protected boolean findNearestBlock() {
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dy = -verticalSearchRange; dy <= verticalSearchRange; dy++)
            for (int dx = -searchRange; dx <= searchRange; dx++)
                for (int dz = -searchRange; dz <= searchRange; dz++) {
                    BlockPos pos = origin.offset(dx, dy, dz);
                    double d = (double) dx * dx + dy * dy + (double) dz * dz;
                    if (d < bestDist && isValidTarget(mob.level(), pos)) { best = pos; bestDist = d; }
                }
        if (best == null) return false;
        blockPos = best;
        return true;
    }
}
