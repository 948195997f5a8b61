/*
 * Covers the daily lottery. A forced draw raises the draw id by one and broadcasts a state payload
 * whose animation window runs 160 ticks from the current overworld game time. The same day does
 * not draw again unless the clock is set back before the draw tick, which rearms it. A player who
 * logs in later receives the same payload addressed to them alone. Ticket tooltips read only the
 * client state fed from that payload. Because that client state is static, each test snapshots it
 * first and restores it afterwards. A client logout clears the station history shown on the
 * client.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;
import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.lottery.LotteryHistoryPayload;
import com.zenralix.fansidea.network.lottery.LotteryStatePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J49: the daily draw at day tick 12000 goes to every player; the ticket tooltip tells its state from what the client was sent. */
class LotteryDrawJobsTest extends ModTest {
    /**
     * Holds the static client lottery state from before the test; the payload record is used only
     * as a holder for its six fields.
     */
    private LotteryStatePayload clientBefore;

    @BeforeEach
    void keepClientState() {
        // Captures every value that update takes, so the restore can replay them exactly.
        clientBefore = new LotteryStatePayload(LotteryClientState.latestDrawId(), LotteryClientState.earliestRetainedDrawId(),
                LotteryClientState.activeDrawId(), LotteryClientState.animationStart(), LotteryClientState.animationEnd(), LotteryClientState.activeNumbers());
    }

    @AfterEach
    void restoreClientState() {
        // Without this restore, the payload handled on the client in the daily-draw test would
        // carry over into later tests' tooltips.
        LotteryClientState.update(clientBefore.latestDrawId(), clientBefore.earliestRetainedDrawId(), clientBefore.activeDrawId(),
                clientBefore.animationStart(), clientBefore.animationEnd(), clientBefore.activeNumbers());
    }

    /** The tooltip lines of a ticket, read in the given level (its game time decides "drawing"). */
    private static List<String> tooltip(ItemStack stack, Level level) {
        // The asserts compare lines against translation keys, so each line is kept as its plain
        // string.
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, () -> level, new TooltipDisplay(), line -> lines.add(line.getString()), new TooltipFlag() { });
        return lines;
    }

    private static String state(long drawId, Level level) {
        // Makes a ticket with fixed numbers 1 to 5 and multiplier 7 and returns the last tooltip
        // line, which holds the draw state.
        return tooltip(LotteryManager.createTicket(drawId, List.of(1, 2, 3, 4, 5), 7), level).getLast();
    }

    @Test
    void j49TheDailyDrawIsSentToAllPlayersOnceAndTicketTooltipsFollowIt() {
        // Read before drawing so the new draw id can be checked as exactly one higher.
        long latest = LotterySavedData.get(server()).latestDrawId();
        LotteryDrawEntry draw = JobSupport.drawNow(server());
        assertEquals(latest + 1, draw.drawId());
        LotterySavedData saved = LotterySavedData.get(server());
        // The expected animation window starts at the current game time, which assumes no tick
        // passes between drawing and this read. For example, a start of 5000 gives an end of 5160.
        long start = server().overworld().getGameTime();
        LotteryStatePayload expected = new LotteryStatePayload(draw.drawId(), saved.earliestRetainedDrawId(), draw.drawId(), start, start + 160, draw.numbers());
        // A broadcast is recorded with the all-players target and no single receiver.
        assertTrue(PacketDistributor.getSent().contains(new PacketDistributor.Sent(PacketDistributor.Target.ALL_PLAYERS, null, expected)));
        // Counting 5 after removing duplicates and out-of-range values proves that the five
        // numbers are distinct and all lie from 1 to 99.
        assertEquals(5, draw.numbers().stream().distinct().filter(n -> n >= 1 && n <= 99).count());
        // Ticks at day tick 12001 of the period that already drew, so the latest draw id must stay
        // unchanged.
        JobSupport.atDay(server(), saved.lastDrawPeriod(), 12001, () -> tick(1)); // the same day goes on: no second draw
        assertEquals(draw.drawId(), LotterySavedData.get(server()).latestDrawId());

        ServerPlayer joining = join(newLevel(), 0, 64, 0);
        // The login event is posted by hand, and the last packet sent must be the same state
        // payload, addressed only to the joining player.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        PacketDistributor.Sent login = PacketDistributor.getSent().getLast();
        assertEquals(PacketDistributor.Target.PLAYER, login.target());
        assertEquals(joining, login.receiver());
        assertEquals(expected, login.payload());

        Level overworld = server().overworld();
        // Feeds the broadcast payload to the client handler so the client lottery state matches
        // what the server sent.
        JobSupport.onClient(server(), local -> NetworkRegistry.handleOnClient(expected, local));
        ItemStack ticket = LotteryManager.createTicket(draw.drawId(), List.of(3, 7, 11, 42, 99), 7);
        // While the overworld time is inside the animation window, a ticket for the active draw
        // shows the drawing state as its last line.
        assertEquals(List.of("tooltip.tanglanfansidea.lottery.draw", "tooltip.tanglanfansidea.lottery.numbers",
                "tooltip.tanglanfansidea.lottery.multiplier", "tooltip.tanglanfansidea.lottery.drawing"), tooltip(ticket, overworld));
        // Each number is padded to two digits and joined with hyphens, so 3 becomes "03".
        assertEquals(Component.translatable("tooltip.tanglanfansidea.lottery.numbers", "03-07-11-42-99"), tooltipComponents(ticket, overworld).get(1));
        // An id above the latest draw reads as pending, and one below the earliest retained draw
        // reads as expired.
        assertEquals("tooltip.tanglanfansidea.lottery.pending", state(draw.drawId() + 1, overworld));
        assertEquals("tooltip.tanglanfansidea.lottery.expired", state(saved.earliestRetainedDrawId() - 1, overworld));
        // After 160 ticks the game time reaches the animation end, so the same ticket now reads as
        // drawn.
        tick(160);
        assertEquals("tooltip.tanglanfansidea.lottery.drawn", state(draw.drawId(), overworld));
        // A bare lottery item with no ticket data gets a single invalid line.
        assertEquals(List.of("tooltip.tanglanfansidea.lottery.invalid"), tooltip(new ItemStack(ZenraLixFansIdeaItems.LOTTERY.get()), overworld));
    }

    /**
     * Keeps the whole Components so that their translation arguments can be compared, not just
     * their strings.
     */
    private static List<Component> tooltipComponents(ItemStack stack, Level level) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, () -> level, new TooltipDisplay(), lines::add, new TooltipFlag() { });
        return lines;
    }

    @Test
    void turningTheClockBackBeforeTheDrawRearmsItSoTheDayDrawsAgain() {
        LotteryDrawEntry first = JobSupport.drawNow(server());
        int day = LotterySavedData.get(server()).lastDrawPeriod();
        // Day tick 11000 comes before the draw tick of the same period, and one tick there must
        // rearm the draw.
        JobSupport.atDay(server(), day, 11000, () -> {
            tick(1);
            assertTrue(LotterySavedData.get(server()).drawRearmed());
        });
        // At tick 12000 the rearmed day draws again: the id goes up by one while the draw period
        // stays the same day.
        JobSupport.atDay(server(), day, 12000, () -> tick(1));
        assertEquals(first.drawId() + 1, LotterySavedData.get(server()).latestDrawId());
        assertEquals(day, LotterySavedData.get(server()).lastDrawPeriod());
    }

    @Test
    void loggingOutClearsTheStationHistoryShownOnTheClient() {
        BlockPos pos = new BlockPos(5, 64, 5);
        // History for one station position, stamped at game time 1000 with no entries.
        LotteryHistoryPayload history = new LotteryHistoryPayload(Level.OVERWORLD.identifier(), pos, 1000, List.of());
        JobSupport.onClient(server(), local -> NetworkRegistry.handleOnClient(history, local));
        assertTrue(LotteryClientState.visibleHistory(Level.OVERWORLD.identifier(), pos, 900).isPresent());
        // The logout event is posted directly, without a real connection.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(LotteryClientState.visibleHistory(Level.OVERWORLD.identifier(), pos, 900).isEmpty());
    }
}
