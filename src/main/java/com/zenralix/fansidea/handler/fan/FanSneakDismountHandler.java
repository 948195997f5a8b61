/*
 * Client-only key listener: on a fresh press of the key bound to sneak, while the local player
 * rides a FanEntity and a connection exists, it sends one FanSneakPayload to the server.
 */
package com.zenralix.fansidea.handler.fan;

import com.zenralix.fansidea.entity.custom.FanEntity;
import com.zenralix.fansidea.network.fan.FanSneakPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

import org.lwjgl.glfw.GLFW;

/**
 * 玩家骑在 {@link FanEntity} 上按下 shift 时，向服务器发送 {@link FanSneakPayload}。
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class FanSneakDismountHandler {

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // GLFW repeat and release actions are dropped here, so holding shift sends one payload per
        // press rather than a stream.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        Minecraft mc = Minecraft.getInstance();
        if (event.getKey() != mc.options.keyShift.getKey().getValue()) return;
        if (!(mc.player != null && mc.player.getVehicle() instanceof FanEntity)) return;

        if (mc.getConnection() != null) {
            mc.getConnection().send(new ServerboundCustomPayloadPacket(new FanSneakPayload()));
        }
    }
}
