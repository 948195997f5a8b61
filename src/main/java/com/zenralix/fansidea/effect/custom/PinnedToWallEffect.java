/*
 * Holds an affected entity in place once it is nearly at rest or pressed against a wall, by
 * zeroing its velocity and stopping mob pathfinding on every tick the effect is active.
 */
package com.zenralix.fansidea.effect.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PinnedToWallEffect extends MobEffect {
    public PinnedToWallEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel serverLevel, LivingEntity entity, int amplifier) {
        // 冻结速度，防止乱动
        double speed = entity.getDeltaMovement().lengthSqr();
        // lengthSqr is the squared speed, so 0.01 means 0.1 blocks per tick. For example, a motion
        // of (0.05, 0, 0.05) gives 0.005 and is frozen, while a fast, non-colliding entity keeps
        // moving and can still be knocked along.
        if (speed < 0.01 || entity.horizontalCollision) {
            entity.setDeltaMovement(Vec3.ZERO);
            entity.syncVelocity = false;

            // 停止苦力怕等生物的移动AI
            if (entity instanceof Mob mob) {
                mob.getNavigation().stop();
            }
        }
        // Returning true keeps the effect applied, and returning false would remove it early.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tick, int amplifier) {
        return true; // 每tick都执行
    }
}
