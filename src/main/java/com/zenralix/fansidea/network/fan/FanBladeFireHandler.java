/*
 * Handles a client's blade-fire request on the server thread; only a server player currently
 * riding a FanEntity makes that fan fire a blade, aimed by the payload's pitch and yaw.
 */
package com.zenralix.fansidea.network.fan;

import com.zenralix.fansidea.entity.custom.FanEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class FanBladeFireHandler {
    public static void handleData(FanBladeFirePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;

            if (!(serverPlayer.getVehicle() instanceof FanEntity fan)) return;

            // 发射刀片，传入 xRot 和 yRot
            fan.fireBlade(serverPlayer.level(), serverPlayer, payload.xRot(), payload.yRot());
        });
    }
}
