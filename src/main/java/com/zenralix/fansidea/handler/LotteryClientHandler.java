/*
 * Clears the client-side lottery history when the local player logs out, so draws seen on one
 * server or world are not shown after joining another.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public final class LotteryClientHandler {
    private LotteryClientHandler() {
    }

    @SubscribeEvent
    public static void onPlayerLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        LotteryClientState.clearHistory();
    }
}
