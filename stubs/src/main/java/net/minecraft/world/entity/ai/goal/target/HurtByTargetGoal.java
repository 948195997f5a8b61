// Plain stand-in for the host's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    protected final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { this.mob = mob; }

    @Override public boolean canUse() { return mob.getLastHurtByMob() != null && mob.getLastHurtByMob().isAlive(); }
    @Override public void start() { mob.setTarget(mob.getLastHurtByMob()); }
}
