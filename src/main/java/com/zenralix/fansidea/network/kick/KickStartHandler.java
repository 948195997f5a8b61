/*
 * Handles kick input from the client on the server, using the sender's kick attachment state.
 * Action 0 starts a kick only when none is active. Action 1 releases the kick. Both then broadcast
 * the state values read after the change to the player and to the players tracking them. Any other
 * action value does nothing.
 */
package com.zenralix.fansidea.network.kick;

import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class KickStartHandler {

    public static void handleData(final KickStartPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            
            Player player = context.player();
            if(player instanceof ServerPlayer serverPlayer){
                KickAnimationState state = serverPlayer.getData(ZenraLixFansIdeaData.KICK_ANIMATION);
                // Pressing again while a kick is active changes nothing and sends nothing, so
                // repeated presses never restart an active kick.
                if(payload.action() == 0){
                    if(!state.isActive()){
                        state.start();
                        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                            serverPlayer,
                            new KickSyncPayload(
                                serverPlayer.getId(),
                                state.getChargeLevel(),
                                state.isActive(),
                                state.isKickTriggered(),
                                state.getAnimationTicks()
                            )
                        );
                    }
                } else if (payload.action() == 1){
                    // The release is applied and broadcast without first checking isActive, so a
                    // release always sends a fresh snapshot of the state.
                    state.release();
                    PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                        serverPlayer,
                        new KickSyncPayload(
                            serverPlayer.getId(),
                            state.getChargeLevel(),
                            state.isActive(),
                            state.isKickTriggered(),
                            state.getAnimationTicks()
                        )
                    );
                }
            }
        });
    }
}
