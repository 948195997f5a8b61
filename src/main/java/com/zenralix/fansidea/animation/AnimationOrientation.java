/*
 * Snaps an entity's body yaw to its head yaw, and on activation does so only when an incoming
 * active flag turns an inactive state on.
 */
package com.zenralix.fansidea.animation;

import net.minecraft.world.entity.LivingEntity;

public final class AnimationOrientation {
    private AnimationOrientation() {}

    public static void alignBodyToHead(LivingEntity entity) {
        float headYaw = entity.yHeadRot;
        entity.yBodyRot = headYaw;
        // Setting the previous-tick value too keeps interpolation from sweeping the body around.
        entity.yBodyRotO = headYaw;
    }

    public static void alignOnActivation(LivingEntity entity, AbstractAnimationState state, boolean incomingActive) {
        if (incomingActive && !state.isActive()) {
            alignBodyToHead(entity);
        }
    }
}
