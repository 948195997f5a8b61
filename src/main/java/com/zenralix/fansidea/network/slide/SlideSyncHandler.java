/*
 * Mirrors a slide update on a client. It finds the entity by id in the local player's level, runs
 * the orientation alignment, then applies the active flag to that entity's slide animation state.
 */
package com.zenralix.fansidea.network.slide;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SlideSyncHandler {
    public static void handleData(final SlideSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            net.minecraft.world.entity.player.Player localPlayer = net.minecraft.client.Minecraft.getInstance().player;
            // No local player means no level to look in, so nothing happens.
            if (localPlayer == null) return;
            net.minecraft.world.entity.LivingEntity entity = (net.minecraft.world.entity.LivingEntity) localPlayer.level().getEntity(payload.playerId());
            // An entity unknown to this client is skipped.
            if (entity == null) return;
            SlideAnimationState slideState = entity.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION);
            // Runs before applySync, while the state still holds its earlier values.
            AnimationOrientation.alignOnActivation(entity, slideState, payload.isActive());
            // Unlike the roll and spin updates, no tick count travels with a slide update; only
            // the flag is applied.
            slideState.applySync(payload.isActive());
        });
    }
}
