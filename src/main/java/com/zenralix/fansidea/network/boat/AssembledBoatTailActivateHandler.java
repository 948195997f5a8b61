package com.zenralix.fansidea.network.boat;

import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.gameplay.assembledboat.AssembledBoatEffectsHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class AssembledBoatTailActivateHandler {
    public static void handleData(AssembledBoatTailActivatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
            // Only the rider of an assembled boat activates it; on any other vehicle the request
            // does nothing.
            if (serverPlayer.getVehicle() instanceof AssembledBoatEntity boat) {
                AssembledBoatEffectsHandler.onTailActivate(boat, serverPlayer);
            }
        });
    }
}
