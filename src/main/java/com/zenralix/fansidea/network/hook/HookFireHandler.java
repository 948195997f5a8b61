/*
 * Fires an ender grappling hook on the server when the client asks. The sender must be riding an
 * EnderBoatEntity whose canFireHook allows a shot. The handler then creates a hook for that boat,
 * launches it along the payload's pitch and yaw, spawns it, and calls onHookFired on the boat.
 */
package com.zenralix.fansidea.network.hook;

import com.zenralix.fansidea.entity.custom.EnderBoatEntity;
import com.zenralix.fansidea.entity.custom.EnderGrapplingHookEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class HookFireHandler {
    public static void handleData(HookFirePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;

            if (!(serverPlayer.getVehicle() instanceof EnderBoatEntity boat)) return;
            if (!boat.canFireHook()) return;

            ServerLevel level = serverPlayer.level();

            // 创建末影钩爪
            EnderGrapplingHookEntity hook = EnderGrapplingHookEntity.create(level, boat);
            // Launches with no extra pitch offset, a speed of 1.5 and no random spread.
            hook.shootFromRotation(serverPlayer, payload.xRot(), payload.yRot(), 0.0F, 1.5F, 0.0F);
            level.addFreshEntity(hook);

            boat.onHookFired();
        });
    }
}
