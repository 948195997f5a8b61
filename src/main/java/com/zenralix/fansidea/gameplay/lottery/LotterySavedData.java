/*
 * Keeps the server-wide lottery state in the world's saved data: a draw id counter, the period of
 * the last draw, a history capped at HISTORY_LIMIT entries, the game-time window of the draw
 * animation and a rearm flag. get fetches or creates the single instance from the server's data
 * storage, and CODEC loads and saves each field, with a default when it is absent. After
 * construction, addDraw is the only method that adds entries: it advances the id, trims the oldest
 * entries, restarts the animation window and clears the rearm flag. recentCompletedDraws hides the
 * newest draw until that window has passed, and each mutator calls setDirty so storage saves the
 * change.
 */
package com.zenralix.fansidea.gameplay.lottery;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class LotterySavedData extends SavedData {
    public static final int HISTORY_LIMIT = 30;
    /**
     * Each field's default matches what the no-argument constructor uses, so a missing or partly
     * written save decodes to the same state as a fresh one.
     */
    private static final Codec<LotterySavedData> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(Codec.LONG.optionalFieldOf("latest_draw_id", 0L).forGetter(data -> data.latestDrawId),
                    Codec.INT.optionalFieldOf("last_draw_period", -1).forGetter(data -> data.lastDrawPeriod),
                    LotteryDrawEntry.CODEC.listOf().optionalFieldOf("history", java.util.List.of()).forGetter(data -> data.history),
                    Codec.LONG.optionalFieldOf("animation_start", -1L).forGetter(data -> data.animationStart),
                    Codec.LONG.optionalFieldOf("animation_end", -1L).forGetter(data -> data.animationEnd),
                    Codec.BOOL.optionalFieldOf("draw_rearmed", false).forGetter(data -> data.drawRearmed))
            .apply(instance,
                    (latestDrawId, lastDrawPeriod, history, animationStart, animationEnd, drawRearmed) -> new LotterySavedData(
                            latestDrawId, lastDrawPeriod, history, animationStart, animationEnd, drawRearmed)));
    /**
     * The no-argument constructor builds the fresh instance when nothing is stored yet, and CODEC
     * handles loading and saving.
     */
    public static final SavedDataType<LotterySavedData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_draws"),
            LotterySavedData::new,
            CODEC);

    /**
     * Id of the most recent draw, 0 before any; it keeps rising when old entries are trimmed from
     * history, so trimmed ids are not handed out again.
     */
    private long latestDrawId;
    /**
     * Stays -1 until the first draw.
     */
    private int lastDrawPeriod;
    private final List<LotteryDrawEntry> history;
    /**
     * Both ends of the animation window stay -1 until a draw happens.
     */
    private long animationStart;
    private long animationEnd;
    private boolean drawRearmed;

    private LotterySavedData() {
        this(0L, -1, List.of(), -1L, -1L, false);
    }

    private LotterySavedData(
            long latestDrawId,
            int lastDrawPeriod,
            List<LotteryDrawEntry> history,
            long animationStart,
            long animationEnd,
            boolean drawRearmed) {
        this.latestDrawId = latestDrawId;
        this.lastDrawPeriod = lastDrawPeriod;
        // Copies the incoming list, which may be the immutable List.of() default, so that add and
        // removeFirst can change it.
        this.history = new ArrayList<>(history);
        this.animationStart = animationStart;
        this.animationEnd = animationEnd;
        this.drawRearmed = drawRearmed;
        // Trims from the front, where the oldest entries sit, so a save holding more than
        // HISTORY_LIMIT entries loads as only the newest 30.
        while (this.history.size() > HISTORY_LIMIT) {
            this.history.removeFirst();
        }
    }

    /**
     * Returns the one instance kept in the server's data storage, creating an empty one on first
     * use.
     */
    public static LotterySavedData get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    public LotteryDrawEntry addDraw(int period, List<Integer> winningNumbers, long gameTime) {
        // Pre-increment gives the new id: with latestDrawId at 4, the entry gets 5 and the counter
        // is left at 5.
        LotteryDrawEntry entry = new LotteryDrawEntry(++latestDrawId, period, winningNumbers);
        history.add(entry);
        // Once the list passes HISTORY_LIMIT, the oldest draw goes, so the 31st draw evicts the
        // first.
        while (history.size() > HISTORY_LIMIT) {
            history.removeFirst();
        }
        lastDrawPeriod = period;
        animationStart = gameTime;
        // The animation lasts 160 game ticks, and until animationEnd recentCompletedDraws treats
        // this draw as unfinished.
        animationEnd = gameTime + 160L;
        // A new draw clears the flag, and only rearmDraw sets it again.
        drawRearmed = false;
        setDirty();
        return entry;
    }

    public void rearmDraw() {
        // Marks the data dirty only on the change from false to true, so repeated calls don't
        // schedule extra saves.
        if (!drawRearmed) {
            drawRearmed = true;
            setDirty();
        }
    }

    /**
     * Linear search over the retained entries; an id that has been trimmed or not yet drawn gives
     * an empty Optional.
     */
    public Optional<LotteryDrawEntry> find(long drawId) {
        return history.stream().filter(entry -> entry.drawId() == drawId).findFirst();
    }

    public List<LotteryDrawEntry> recentCompletedDraws(int count, long gameTime) {
        if (count <= 0 || history.isEmpty()) {
            return List.of();
        }

        int end = history.size();
        // The newest draw is not completed while its animation is still running.
        if (gameTime < animationEnd && history.getLast().drawId() == latestDrawId) {
            end--;
        }
        // Takes up to count entries that end at end: with 30 entries, the newest still animating
        // and count 5, end is 29 and the result holds indices 24 to 28.
        int start = Math.max(0, end - count);
        // An immutable copy, so callers can't alter the stored history through it.
        return List.copyOf(history.subList(start, end));
    }

    public long latestDrawId() {
        return latestDrawId;
    }

    /**
     * The id the next addDraw call will assign.
     */
    public long nextDrawId() {
        return latestDrawId + 1L;
    }

    /**
     * Id of the oldest retained entry, or nextDrawId when the history is empty and there is no
     * retained draw to report.
     */
    public long earliestRetainedDrawId() {
        return history.isEmpty() ? nextDrawId() : history.getFirst().drawId();
    }

    public int lastDrawPeriod() {
        return lastDrawPeriod;
    }

    public boolean drawRearmed() {
        return drawRearmed;
    }

    /**
     * A snapshot: draws added later don't appear in it.
     */
    public List<LotteryDrawEntry> history() {
        return List.copyOf(history);
    }

    public long animationStart() {
        return animationStart;
    }

    public long animationEnd() {
        return animationEnd;
    }
}
