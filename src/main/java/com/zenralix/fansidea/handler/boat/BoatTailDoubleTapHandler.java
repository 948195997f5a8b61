package com.zenralix.fansidea.handler.boat;

import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.network.boat.AssembledBoatTailActivatePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Detects a double-tap of the backward key while riding an
 * {@link AssembledBoatEntity}. A press that comes DOUBLE_TAP_WINDOW_MS or later
 * after the previous one restarts the timer; the second press within the window fires a
 * {@link AssembledBoatTailActivatePayload} and clears the timer.
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class BoatTailDoubleTapHandler {
    /**
     * Maximum gap between two backward presses, measured by wall clock. For example, presses at
     * 1000 and 1200 ms fire; presses at 1000 and 1250 ms restart the timer.
     */
    private static final long DOUBLE_TAP_WINDOW_MS = 250L;
    private static long lastBackwardPress = 0L;
    private static boolean wasDown = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The state is reset whenever there is no world, so a tap before mounting never pairs with
        // one after.
        if (mc.player == null || mc.level == null) {
            lastBackwardPress = 0L;
            wasDown = false;
            return;
        }
        if (!(mc.player.getVehicle() instanceof AssembledBoatEntity)) {
            lastBackwardPress = 0L;
            wasDown = false;
            return;
        }

        boolean down = mc.options.keyDown.isDown();
        // Only the press edge counts; holding the key does not repeat.
        if (down && !wasDown) {
            long now = System.currentTimeMillis();
            if (now - lastBackwardPress < DOUBLE_TAP_WINDOW_MS) {
                ClientPacketListener connection = mc.getConnection();
                if (connection != null) {
                    connection.send(new ServerboundCustomPayloadPacket(new AssembledBoatTailActivatePayload()));
                }
                // Clearing to 0 makes a third quick press start a new pair instead of firing
                // again.
                lastBackwardPress = 0L;
            } else {
                lastBackwardPress = now;
            }
        }
        wasDown = down;
    }
}
