/*
 * Client-side mirror of the lottery. update overwrites the latest, oldest retained and active draw
 * ids, the animation window and the active numbers together, and the getters read them back.
 * Separately, draw history is cached per station, keyed by dimension and block position, until a
 * display end game time.
 */
package com.zenralix.fansidea.gameplay.lottery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public final class LotteryClientState {
    private static final Map<HistoryDisplayKey, HistoryDisplay> historyDisplays = new HashMap<>();
    private static long latestDrawId;
    /**
     * Until the first update, no draw is known, retention starts at id 1 and both animation bounds
     * are -1.
     */
    private static long earliestRetainedDrawId = 1;
    private static long activeDrawId;
    private static long animationStart = -1;
    private static long animationEnd = -1;
    private static List<Integer> activeNumbers = List.of();

    private LotteryClientState() {
    }

    public static void update(
            long latestDrawId,
            long earliestRetainedDrawId,
            long activeDrawId,
            long animationStart,
            long animationEnd,
            List<Integer> activeNumbers
    ) {
        LotteryClientState.latestDrawId = latestDrawId;
        LotteryClientState.earliestRetainedDrawId = earliestRetainedDrawId;
        LotteryClientState.activeDrawId = activeDrawId;
        LotteryClientState.animationStart = animationStart;
        LotteryClientState.animationEnd = animationEnd;
        LotteryClientState.activeNumbers = List.copyOf(activeNumbers);
    }

    public static void showHistory(
            Identifier dimension,
            BlockPos stationPos,
            long displayEnd,
            List<LotteryDrawEntry> history
    ) {
        // The current time is not passed in, so it is inferred as displayEnd minus
        // HISTORY_DISPLAY_TICKS. For example, displayEnd 1200 gives 1000, and every cached display
        // ending by 1000 is dropped before the new one is stored.
        long currentGameTime = displayEnd - LotteryManager.HISTORY_DISPLAY_TICKS;
        historyDisplays.entrySet().removeIf(entry -> entry.getValue().displayEnd() <= currentGameTime);
        historyDisplays.put(
                new HistoryDisplayKey(dimension, stationPos.immutable()),
                new HistoryDisplay(displayEnd, List.copyOf(history))
        );
    }

    public static Optional<List<LotteryDrawEntry>> visibleHistory(
            Identifier dimension,
            BlockPos stationPos,
            long gameTime
    ) {
        HistoryDisplayKey key = new HistoryDisplayKey(dimension, stationPos);
        HistoryDisplay display = historyDisplays.get(key);
        if (display == null) {
            return Optional.empty();
        }
        // Expired displays are removed lazily, on the first read at or after their end time.
        if (gameTime >= display.displayEnd()) {
            historyDisplays.remove(key);
            return Optional.empty();
        }
        return Optional.of(display.history());
    }

    public static void clearHistory() {
        historyDisplays.clear();
    }

    public static long latestDrawId() {
        return latestDrawId;
    }

    public static long earliestRetainedDrawId() {
        return earliestRetainedDrawId;
    }

    public static long activeDrawId() {
        return activeDrawId;
    }

    public static long animationStart() {
        return animationStart;
    }

    public static long animationEnd() {
        return animationEnd;
    }

    public static List<Integer> activeNumbers() {
        return activeNumbers;
    }

    private record HistoryDisplayKey(Identifier dimension, BlockPos stationPos) {
    }

    private record HistoryDisplay(long displayEnd, List<LotteryDrawEntry> history) {
    }
}
