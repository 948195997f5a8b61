// Plain stand-in for the host's net.minecraft.world.entity.ai.goal.RandomStrollGoal, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this.mob = mob; this.speedModifier = speedModifier; }

    @Override public boolean canUse() { return false; }
}
