/*
 * Applies a headbutt sync from the server on the client. It looks up the entity named by the
 * payload in the local player's level. If that entity is living, it copies the active flag, phase,
 * animation tick count and completed strike count into the entity's attached
 * HeadbuttAnimationState.
 */
package com.zenralix.fansidea.network.headbutt;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.HeadbuttAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class HeadbuttSyncHandler {
    public static void handleData(HeadbuttSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // 客户端处理：更新本地头槌状态
            Player local = Minecraft.getInstance().player;
            // Before a local player exists there is no client level to search, so the packet is
            // dropped.
            if (local == null) {
                return;
            }

            Entity entity = local.level().getEntity(payload.entityId());
            // An id that matches no entity, or matches a non-living entity, is ignored.
            if (entity instanceof LivingEntity livingEntity) {
                HeadbuttAnimationState state = livingEntity.getData(ZenraLixFansIdeaData.HEADBUTT_ANIMATION);
                // This runs before applySync, so alignOnActivation still sees the previous state
                // alongside the incoming active flag.
                AnimationOrientation.alignOnActivation(livingEntity, state, payload.isActive());
                state.applySync(
                        payload.isActive(),
                        payload.phase(),
                        payload.animationTicks(),
                        payload.completedStrikes()
                );
            }
        });
    }
}
