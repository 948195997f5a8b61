/*
 * Runs a daily lottery draw on the server, keyed to the overworld day timeline. Once the current
 * period reaches tick 12000, it draws numbers from the overworld random source, records them in
 * saved data and sends the resulting state to every player. A player who logs in is sent the same
 * state built from the saved data. The saved data also carries a rearm flag so a draw can repeat
 * after the clock is moved backwards.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.network.lottery.LotteryStatePayload;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class LotteryHandler {
    private LotteryHandler() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ServerLevel level = server.overworld();
        Timeline timeline = server.registryAccess()
            .lookupOrThrow(Registries.TIMELINE)
            .getOrThrow(Timelines.OVERWORLD_DAY)
            .value();
        // The period count identifies which day is current, and periodTime is the timeline's tick
        // value within it, which is compared with 12000 below.
        int currentPeriod = timeline.getPeriodCount(server.clockManager());
        long periodTime = timeline.getCurrentTicks(server.clockManager());
        LotterySavedData saved = LotterySavedData.get(server);
        // This re-arms the draw when time has moved back: the last draw is from a later period, or
        // it was this period but the tick is now below 12000. For example, with the last draw in
        // period 5 and the clock set to period 5 tick 3000, the draw is re-armed and runs again at
        // tick 12000.
        if (!saved.drawRearmed() && (saved.lastDrawPeriod() > currentPeriod
            || (saved.lastDrawPeriod() == currentPeriod && periodTime < 12000L))) {
            saved.rearmDraw();
        }
        // Nothing is drawn before tick 12000. After that, a draw happens if the data is armed or
        // the last draw belongs to an earlier period. For example, last draw 4 and current period
        // 5 at tick 12500 gives a draw.
        if (periodTime < 12000L
            || (!saved.drawRearmed() && saved.lastDrawPeriod() >= currentPeriod)) {
            return;
        }

        List<Integer> numbers = LotteryManager.randomNumbers(level.getRandom());
        saved.addDraw(currentPeriod, numbers, level.getGameTime());
        // The payload is built after addDraw, so the broadcast already includes the draw just
        // stored.
        PacketDistributor.sendToAllPlayers(createPayload(saved));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, createPayload(LotterySavedData.get(player.level().getServer())));
        }
    }

    private static LotteryStatePayload createPayload(LotterySavedData saved) {
        // If no stored draw matches the latest id, the payload carries an empty number list.
        var latest = saved.find(saved.latestDrawId()).orElse(null);
        return new LotteryStatePayload(
            saved.latestDrawId(),
            saved.earliestRetainedDrawId(),
            saved.latestDrawId(),
            saved.animationStart(),
            saved.animationEnd(),
            latest == null ? List.of() : latest.numbers()
        );
    }
}
