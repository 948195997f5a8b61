/*
 * Forwards the server's current lottery state to the client-side lottery state on the main thread.
 */
package com.zenralix.fansidea.network.lottery;

import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class LotteryStateHandler {
    private LotteryStateHandler() {
    }

    /**
     * The six fields go to LotteryClientState.update in record order, unchanged.
     */
    public static void handleData(LotteryStatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> LotteryClientState.update(
                payload.latestDrawId(),
                payload.earliestRetainedDrawId(),
                payload.activeDrawId(),
                payload.animationStart(),
                payload.animationEnd(),
                payload.activeNumbers()));
    }
}
