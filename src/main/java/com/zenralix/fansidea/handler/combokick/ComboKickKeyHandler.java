/*
 * Declares the combo kick key mapping, defaulting to left control in the gameplay category. After
 * each client tick it sends the server one combo kick start request per queued press.
 */
package com.zenralix.fansidea.handler.combokick;

import com.mojang.blaze3d.platform.InputConstants;
import com.zenralix.fansidea.network.combokick.ComboKickStartPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Listens for the combo kick keybind and sends a start request to the server
 * for each press of the key.
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class ComboKickKeyHandler {
    public static final KeyMapping COMBO_KICK_KEY = new KeyMapping(
            "key.tanglanfansidea.combo_kick",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_LCONTROL,
            KeyMapping.Category.GAMEPLAY
    );

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The loop drains every click queued since the last tick, so three quick presses send
        // three requests. With no connection the clicks are still consumed and dropped.
        while (COMBO_KICK_KEY.consumeClick()) {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            if (connection != null) {
                connection.send(new ServerboundCustomPayloadPacket(new ComboKickStartPayload()));
            }
        }
    }
}
