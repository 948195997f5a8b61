/*
 * Mirrors the server's kick state onto an entity on the client. It finds the entity by the id in
 * the packet, aligns its orientation, and then copies the charge level, the active flag, the
 * trigger flag and the tick count into that entity's kick attachment.
 */
package com.zenralix.fansidea.network.kick;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class KickSyncHandler {

    public static void handleData(final KickSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = Minecraft.getInstance().player;
            if(player == null) return;

            // The packet field is named playerId but is used as an entity id in the client's
            // level; an entity that is not loaded is skipped.
            LivingEntity living = (LivingEntity) player.level().getEntity(payload.playerId());
            if(living == null) return;

            KickAnimationState state = living.getData(ZenraLixFansIdeaData.KICK_ANIMATION);

            // The alignment comes before applySync, so it is checked against the state as it was
            // before this update.
            AnimationOrientation.alignOnActivation(living, state, payload.isActive());
            state.applySync(payload.chargeLevel(), payload.isActive(), payload.kickTriggered(), payload.animationTicks());
        });
    }
}
