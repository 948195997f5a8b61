/*
 * AI goal holding the MOVE flag that steers the entity toward its current target's eye height
 * while the target is alive. It starts only within 16 blocks but keeps going until 24. The gap
 * stops it from toggling at one boundary: a target 20 blocks away (400 squared) cannot start the
 * chase but does not end a running one (at most 576).
 */
package com.zenralix.fansidea.entity.ai.goal;

import com.zenralix.fansidea.entity.custom.ZenraLixEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class ZenraLixMoveToTargetGoal extends Goal {

    private final ZenraLixEntity entity;
    // 追踪/丢失阈值用距离平方
    private static final double RANGE_SQ = 16.0 * 16.0;
    private static final double LOSE_RANGE_SQ = 24.0 * 24.0;

    public ZenraLixMoveToTargetGoal(ZenraLixEntity entity) {
        this.entity = entity;
        // Only the MOVE flag is claimed, so goals using other flags can run alongside this one.
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = entity.getTarget();
        if (target == null || !target.isAlive()) return false;
        return entity.distanceToSqr(target) <= RANGE_SQ;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = entity.getTarget();
        if (target == null || !target.isAlive()) return false;
        return entity.distanceToSqr(target) <= LOSE_RANGE_SQ;
    }

    @Override
    public void start() {
        LivingEntity target = entity.getTarget();
        if (target != null) {
            // Speed 3.0 is a multiplier passed to the move control; aiming at eye Y targets head
            // height rather than the feet.
            entity.getMoveControl().setWantedPosition(target.getX(), target.getEyeY(), target.getZ(), 3.0);
        }
    }

    @Override
    public void tick() {
        LivingEntity target = entity.getTarget();
        if (target != null) {
            // Refreshed each tick so the wanted position follows a moving target.
            entity.getMoveControl().setWantedPosition(target.getX(), target.getEyeY(), target.getZ(), 3.0);
        }
    }

    @Override
    public void stop() {
        // Clears the pending move so the entity stops heading for the last target position.
        entity.getMoveControl().setWait();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // True makes the selector call tick every game tick, keeping the chase smooth.
        return true;
    }
}
