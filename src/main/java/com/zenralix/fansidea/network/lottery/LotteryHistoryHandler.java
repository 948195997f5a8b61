/*
 * Hands received lottery history to the client-side lottery state on the main thread.
 */
package com.zenralix.fansidea.network.lottery;

import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class LotteryHistoryHandler {
    private LotteryHistoryHandler() {
    }

    /**
     * All four payload fields pass straight through; no checks are made here.
     */
    public static void handleData(LotteryHistoryPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> LotteryClientState.showHistory(
                payload.dimension(),
                payload.stationPos(),
                payload.displayEnd(),
                payload.history()));
    }
}
