/*
 * Turns presses of the iron kao key binding into start requests sent to the server. It checks
 * after each client tick and sends one request per queued press. Its default key matches the
 * headbutt key, so a single press can queue both actions.
 */
package com.zenralix.fansidea.handler;

import com.mojang.blaze3d.platform.InputConstants;
import com.zenralix.fansidea.network.ironkao.IronKaoStartPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class IronKaoKeyHandler {

    /**
     * Default key is left control (key code 29 in the legacy input scheme), so it can share a key
     * with other actions until the player rebinds them.
     */
    public static final KeyMapping IRON_KAO_KEY = new KeyMapping(
        "key.tanglanfansidea.iron_kao",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_LCONTROL,
        KeyMapping.Category.GAMEPLAY
    );

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Looping on consumeClick sends one payload per press queued since the last tick, so three
        // presses in one tick produce three packets.
        while (IRON_KAO_KEY.consumeClick()) {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            // If there is no connection, the press is consumed and discarded without being
            // retried.
            if (connection != null) {
                connection.send(new ServerboundCustomPayloadPacket(new IronKaoStartPayload()));
            }
        }
    }
}
