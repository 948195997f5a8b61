/*
 * On the client, when the attack key triggers while the local player rides an EnderBoatEntity or a
 * FanEntity, sends the matching payload with the player's current pitch and yaw. It then cancels
 * the attack and its arm swing. With any other vehicle, or none, the key behaves as usual.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.entity.custom.EnderBoatEntity;
import com.zenralix.fansidea.entity.custom.FanEntity;
import com.zenralix.fansidea.network.fan.FanBladeFirePayload;
import com.zenralix.fansidea.network.hook.HookFirePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/**
 * 骑乘末影船或风扇时按攻击键开火：向服务器发送 {@link HookFirePayload} 或 {@link FanBladeFirePayload}，
 * 携带当前视角，并取消这次挥手。其他情况下攻击键保持原样。
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class RiddenFireKeyHandler {

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        // Use and pick-block presses are left alone.
        if (!event.isAttack()) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // There is no local player before a world is joined.
        if (player == null) return;
        CustomPacketPayload payload;
        // The ender boat is tested first. The vehicle type alone decides which payload goes out.
        if (player.getVehicle() instanceof EnderBoatEntity) {
            payload = new HookFirePayload(player.getXRot(), player.getYRot());
        } else if (player.getVehicle() instanceof FanEntity) {
            payload = new FanBladeFirePayload(player.getXRot(), player.getYRot());
        } else {
            return;
        }
        // The attack is cancelled before the send, so the block or entity hit is suppressed even
        // when no connection exists.
        event.setCanceled(true);
        // Turning off the swing stops the hand animation that a cancelled attack would otherwise
        // still play.
        event.setSwingHand(false);
        // Without a connection nothing is sent, but the attack stays cancelled.
        if (mc.getConnection() != null) {
            mc.getConnection().send(new ServerboundCustomPayloadPacket(payload));
        }
    }
}
