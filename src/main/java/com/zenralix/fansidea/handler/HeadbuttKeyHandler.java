/*
 * Turns presses of the headbutt key binding into headbutt start requests sent to the server. After
 * every client tick it sends one request for each queued press, but only while a server connection
 * exists.
 */
package com.zenralix.fansidea.handler;

import com.mojang.blaze3d.platform.InputConstants;
import com.zenralix.fansidea.network.headbutt.HeadbuttStartPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class HeadbuttKeyHandler {

    /**
     * Default key is left control, the same default as IRON_KAO_KEY, so both actions start on one
     * key until the player rebinds them.
     */
    public static final KeyMapping HEADBUTT_KEY = new KeyMapping(
        "key.tanglanfansidea.headbutt",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_LCONTROL,
        KeyMapping.Category.GAMEPLAY
    );

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Each consumeClick call takes one queued press, so the loop sends one payload per press
        // made since the last tick. For example, two quick presses within a single tick send two
        // payloads.
        while (HEADBUTT_KEY.consumeClick()) {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            // With no connection, such as on a menu outside a world, the press is used up and
            // dropped, not kept for later.
            if (connection != null) {
                connection.send(new ServerboundCustomPayloadPacket(new HeadbuttStartPayload()));
            }
        }
    }
}
