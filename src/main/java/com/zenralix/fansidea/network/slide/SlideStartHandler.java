/*
 * Server handling of a client's slide request. On the game thread, it checks that the sender may
 * slide and starts the slide along the sender's current look direction. It then sends an active
 * SlideSyncPayload to the sender and to every client tracking them, for SlideSyncHandler to
 * mirror. The request payload's contents are never read; only its sender matters.
 */
package com.zenralix.fansidea.network.slide;

import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SlideStartHandler {
    public static void handleData(final SlideStartPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();

            // context.player() is the sender; anything other than a ServerPlayer ends handling
            // here.
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            SlideAnimationState slideState = serverPlayer.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION);

            // A request during a running slide or its cooldown is ignored, so repeated packets
            // cannot restart it.
            if (slideState.isActive() || slideState.isOnCooldown()) {
                return;
            }
            // A slide starts only from ground contact, never midair.
            if (!serverPlayer.onGround()) {
                return;
            }
            if (serverPlayer.isInWater()) {
                return;
            }

            // getLookAngle is a unit vector that includes pitch, so looking downward gives a
            // direction with a negative y part.
            Vec3 lookDirection = serverPlayer.getLookAngle();
            slideState.start(lookDirection);

            // The trailing empty array fills the varargs slot for extra payloads, so only this one
            // is sent.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(serverPlayer, new SlideSyncPayload(serverPlayer.getId(), true), new CustomPacketPayload[0]);
        });
    }
}
