/*
 * Dismounts the sending player on the server thread, but only when that player is a server player
 * whose vehicle is a FanEntity; riders of other vehicles and unmounted players are left alone.
 */
package com.zenralix.fansidea.network.fan;

import com.zenralix.fansidea.entity.custom.FanEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class FanSneakHandler {
    public static void handleData(FanSneakPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
            if (serverPlayer.getVehicle() instanceof FanEntity) {
                serverPlayer.stopRiding();
            }
        });
    }
}
