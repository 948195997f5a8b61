package com.zenralix.fansidea.handler.boat;

import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.network.boat.AssembledBoatHeadActivatePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Detects a double-tap of the forward key while riding an
 * {@link AssembledBoatEntity}. A press that comes DOUBLE_TAP_WINDOW_MS or later
 * after the previous one restarts the timer; the second press within the window fires a
 * {@link AssembledBoatHeadActivatePayload} and clears the timer.
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class BoatHeadDoubleTapHandler {
    /**
     * Maximum gap between two forward presses, measured by wall clock. For example, presses at
     * 1000 and 1200 ms fire; presses at 1000 and 1250 ms restart the timer.
     */
    private static final long DOUBLE_TAP_WINDOW_MS = 250L;
    private static long lastForwardPress = 0L;
    private static boolean wasDown = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The state is reset whenever there is no world, so a tap before mounting never pairs with
        // one after.
        if (mc.player == null || mc.level == null) {
            lastForwardPress = 0L;
            wasDown = false;
            return;
        }
        if (!(mc.player.getVehicle() instanceof AssembledBoatEntity)) {
            lastForwardPress = 0L;
            wasDown = false;
            return;
        }

        boolean down = mc.options.keyUp.isDown();
        // Only the press edge counts; holding the key does not repeat.
        if (down && !wasDown) {
            long now = System.currentTimeMillis();
            if (now - lastForwardPress < DOUBLE_TAP_WINDOW_MS) {
                ClientPacketListener connection = mc.getConnection();
                if (connection != null) {
                    connection.send(new ServerboundCustomPayloadPacket(new AssembledBoatHeadActivatePayload()));
                }
                // Clearing to 0 makes a third quick press start a new pair instead of firing
                // again.
                lastForwardPress = 0L;
            } else {
                lastForwardPress = now;
            }
        }
        wasDown = down;
    }
}
