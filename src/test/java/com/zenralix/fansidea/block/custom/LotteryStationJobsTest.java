/*
 * Exercises the lottery station block on the live overworld. Each test places the station at one
 * fixed spot and joins a player beside it. The `use` helper then plays a right click: the item
 * handler runs first, and the empty-hand handler runs only when the item handler passes. Tests
 * cover buying a ticket from named paper paid with off-hand emeralds, and refusing malformed names
 * or the wrong payment. They also cover paying out or keeping tickets around a draw, and the
 * client renderer's rolling numbers and history list, built from the payloads the server sent. The
 * block is removed after every test.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.LotteryStationBlockEntity;
import com.zenralix.fansidea.block.render.LotteryStationRenderState;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;
import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;
import com.zenralix.fansidea.network.lottery.LotteryHistoryPayload;
import com.zenralix.fansidea.network.lottery.LotteryStatePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** J47: the lottery station sells a ticket for named paper and emeralds, pays out drawn tickets, shows the history and the draw. */
class LotteryStationJobsTest extends ModTest {
    /**
     * Every test places the station here, `use` aims each click at this block's centre, and the
     * history payload is expected to name this position.
     */
    private static final BlockPos POS = new BlockPos(3000, 64, 0);

    /** The lottery runs on the overworld's time, so the station stands there. */
    private ServerPlayer atStation() {
        // Flag 3 both notifies neighbours and sends the change to clients. The player joins one
        // block up and one block south of the station, close enough to reach it.
        server().overworld().setBlock(POS, ZenraLixFansIdeaBlocks.LOTTERY_STATION.get().defaultBlockState(), 3);
        return join(server().overworld(), 3000.5, 65, 1.5);
    }

    @AfterEach
    void removeStation() {
        // Clears the spot so the next test's `atStation` places a fresh block with a fresh block
        // entity.
        server().overworld().removeBlock(POS, false);
    }

    /**
     * Puts the stack in the main hand, then calls the block's item handler with a hit on the top
     * face. Only a `TRY_WITH_EMPTY_HAND` result falls through to `useWithoutItem`, so an empty
     * stack reaches the history display. Tests read counts off the same stack object they passed
     * in.
     */
    private static InteractionResult use(ServerPlayer player, ItemStack mainHand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, mainHand);
        LotteryStationBlock block = ZenraLixFansIdeaBlocks.LOTTERY_STATION.get();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false);
        InteractionResult result = block.useItemOn(mainHand, block.defaultBlockState(), player.level(), POS, player, InteractionHand.MAIN_HAND, hit);
        return result == InteractionResult.TRY_WITH_EMPTY_HAND ? block.useWithoutItem(block.defaultBlockState(), player.level(), POS, player, hit) : result;
    }

    private static ItemStack paper(String name, int count) {
        ItemStack paper = new ItemStack(Items.PAPER, count);
        // A null name leaves the paper unnamed, which is how the CSV case with an empty name is
        // built.
        if (name != null) paper.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return paper;
    }

    private static List<ItemStack> tickets(ServerPlayer player) {
        // Scans every inventory slot, off hand included, and keeps the stacks that carry the
        // lottery ticket component.
        return IntStream.range(0, player.getInventory().getContainerSize()).mapToObj(player.getInventory()::getItem)
                .filter(s -> s.has(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get())).toList();
    }

    /** Numbers with exactly the given count of the draw's numbers. */
    private static List<Integer> matching(LotteryDrawEntry draw, int matches) {
        // Takes the first `matches` drawn numbers, then fills up to five with the smallest numbers
        // from 1 that were not drawn. For a draw of 3, 17, 42, 58, 99 with matches = 2, this gives
        // 3, 17, 1, 2, 4: exactly two hits. `matches` must not exceed the draw's size.
        List<Integer> numbers = new ArrayList<>(draw.numbers().subList(0, matches));
        for (int n = 1; numbers.size() < 5; n++) if (!draw.numbers().contains(n)) numbers.add(n);
        return numbers;
    }

    private static int count(ServerPlayer player, Item item) {
        // Sums every slot, so emeralds left in the off hand count too.
        return IntStream.range(0, player.getInventory().getContainerSize()).mapToObj(player.getInventory()::getItem)
                .filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void j47BuyATicketForTheNextDrawRedeemItAfterTheDrawAndShowTheHistory() {
        ServerPlayer player = atStation();
        // The ticket is bought for the draw that has not happened yet, so its id is read before
        // buying.
        long next = LotterySavedData.get(server()).nextDrawId();
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.EMERALD, 3));
        ItemStack paper = paper("42-03-17-58-99", 2);
        // The name's numbers come back sorted ascending in the ticket data, and the three emeralds
        // become multiplier 3. Only one of the two papers is used.
        assertEquals(InteractionResult.SUCCESS, use(player, paper));
        assertEquals(1, paper.getCount());
        assertTrue(player.getOffhandItem().isEmpty()); // every emerald is the multiplier
        ItemStack ticket = tickets(player).getFirst();
        assertEquals(new LotteryTicketData(next, List.of(3, 17, 42, 58, 99), 3), ticket.get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get()));

        // A ticket for a draw that has not been held still returns SUCCESS, but the stack is left
        // as it was.
        assertEquals(InteractionResult.SUCCESS, use(player, ticket)); // not drawn yet: kept
        assertEquals(1, ticket.getCount());
        LotteryDrawEntry draw = JobSupport.drawNow(server());
        // The draw's numbers are only known after `drawNow`, so the ticket is rewritten to hit
        // exactly three of them.
        ticket.set(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get(), new LotteryTicketData(next, matching(draw, 3), 3));
        use(player, ticket); // still being drawn
        assertEquals(1, ticket.getCount());
        // 160 ticks lets the station's roll finish; the render test below sees the display hidden
        // by then.
        tick(160);
        use(player, ticket);
        assertTrue(ticket.isEmpty());
        assertEquals(12, count(player, Items.EMERALD)); // 3 matches: 4 emeralds × 3

        // An empty hand falls through to `useWithoutItem`, which sends the history payload checked
        // next. Its display ends 200 ticks after the current game time.
        assertEquals(InteractionResult.SUCCESS, use(player, ItemStack.EMPTY));
        LotteryHistoryPayload history = (LotteryHistoryPayload) JobSupport.sent().getLast();
        assertEquals(server().overworld().dimension().identifier(), history.dimension());
        assertEquals(POS, history.stationPos());
        assertEquals(server().overworld().getGameTime() + 200, history.displayEnd());
        assertEquals(draw, history.history().getLast());
        assertTrue(history.history().size() <= 10);
    }

    @ParameterizedTest
    @CsvSource({"00-03-17-58-99, emerald", "03-03-17-58-99, emerald", "3-17-42-58-99, emerald", "03-17-42-58, emerald",
            "'', emerald", "03-17-42-58-100, emerald", "01-02-03-04-05, diamond"})
    void paperWithoutFiveDistinctTwoDigitNumbersFrom1To99OrWithoutEmeraldsBuysNothing(String name, String offHand) {
        ServerPlayer player = atStation();
        // Two of the named off-hand item. The test expects both still held afterwards, so a
        // refused purchase takes no payment.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(offHand)), 2));
        ItemStack paper = paper(name.isEmpty() ? null : name, 1);
        // Even a refused purchase reports SUCCESS. Only the unchanged paper, payment and inventory
        // show that nothing was sold.
        assertEquals(InteractionResult.SUCCESS, use(player, paper));
        assertEquals(1, paper.getCount());
        assertEquals(2, player.getOffhandItem().getCount());
        assertTrue(tickets(player).isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"0, air, 0", "1, bread, 8", "2, iron_ingot, 4", "3, emerald, 8", "4, netherite_ingot, 2", "5, enchanted_golden_apple, 2"})
    void aDrawnTicketPaysByMatchesTimesItsMultiplierAndIsUsedUp(int matches, String reward, int count) {
        ServerPlayer player = atStation();
        LotteryDrawEntry draw = JobSupport.drawNow(server());
        tick(160);
        ItemStack ticket = LotteryManager.createTicket(draw.drawId(), matching(draw, matches), 2);
        use(player, ticket);
        assertTrue(ticket.isEmpty());
        // With no match the ticket is still used up, and all 36 main inventory slots stay empty.
        if (matches == 0) assertTrue(IntStream.range(0, 36).allMatch(i -> player.getInventory().getItem(i).isEmpty()));
        else assertEquals(count, count(player, BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(reward))));
    }

    @Test
    void ticketsOfAMissingOrDroppedDrawAreKept() {
        ServerPlayer player = atStation();
        LotteryDrawEntry draw = JobSupport.drawNow(server());
        tick(160);
        LotterySavedData saved = LotterySavedData.get(server());
        // One id just before the earliest draw still kept in saved data, and one for the draw not
        // held yet. Both tickets carry the winning numbers, so they would pay if their draw were
        // found.
        for (long drawId : new long[] {saved.earliestRetainedDrawId() - 1, saved.nextDrawId()}) {
            ItemStack ticket = LotteryManager.createTicket(drawId, draw.numbers(), 1);
            use(player, ticket);
            assertEquals(1, ticket.getCount(), "draw " + drawId);
        }
    }

    @Test
    void theStationRollsTheDrawnNumbersLockingOneASecondAndListsTheHistory() {
        ServerPlayer player = atStation();
        LotteryDrawEntry draw = JobSupport.drawNow(server());
        // Keeps the last state payload sent, the one `drawNow` just broadcast.
        CustomPacketPayload state = JobSupport.sent().stream().filter(LotteryStatePayload.class::isInstance).reduce((a, b) -> b).orElseThrow();
        use(player, ItemStack.EMPTY);
        // The empty-hand click's history payload is the last one sent.
        CustomPacketPayload history = JobSupport.sent().getLast();
        // The renderer is made from the provider the client registered for the station's block
        // entity type, so this is the real render path.
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<LotteryStationBlockEntity, LotteryStationRenderState> renderer = (BlockEntityRenderer<LotteryStationBlockEntity, LotteryStationRenderState>)
                started.client().renderers().getBlockEntityRenderers().get(ZenraLixFansIdeaBlockEntities.LOTTERY_STATION_BLOCK_ENTITY.get())
                        .create(new BlockEntityRendererProvider.Context(Minecraft.getInstance().getBlockModelResolver(), Minecraft.getInstance().getItemModelResolver()));
        LotteryStationBlockEntity station = (LotteryStationBlockEntity) server().overworld().getBlockEntity(POS);
        // Replays both payloads on the client thread so the client lottery state holds the draw
        // and the history the renderer reads.
        JobSupport.onClient(server(), local -> {
            NetworkRegistry.handleOnClient(state, local);
            NetworkRegistry.handleOnClient(history, local);
        });
        try {
            LotteryStationRenderState shown = renderer.createRenderState();
            renderer.extractRenderState(station, shown, 0, Vec3.ZERO, null);
            assertTrue(shown.visible);
            assertEquals("01-18-35-52-69", shown.displayText.getString()); // all five still spinning at tick 0
            assertEquals(Component.translatable("message.tanglanfansidea.lottery.history_title"), shown.historyLines.getFirst());
            // After 50 ticks, at one lock per second (20 ticks), two numbers are fixed, so the
            // shown text starts with the first two drawn numbers.
            tick(50);
            renderer.extractRenderState(station, shown, 0, Vec3.ZERO, null);
            assertTrue(shown.displayText.getString().startsWith(LotteryManager.formatNumbers(draw.numbers().subList(0, 2))));
            // At 100 ticks all five have locked (5 × 20), so the full drawn numbers show.
            tick(50);
            renderer.extractRenderState(station, shown, 0, Vec3.ZERO, null);
            assertEquals(LotteryManager.formatNumbers(draw.numbers()), shown.displayText.getString());
            // By 160 ticks the number display is hidden, while the history is still within its 200
            // ticks.
            tick(60);
            renderer.extractRenderState(station, shown, 0, Vec3.ZERO, null);
            assertFalse(shown.visible);
            tick(40); // the history shows for 200 ticks
            renderer.extractRenderState(station, shown, 0, Vec3.ZERO, null);
            assertTrue(shown.historyLines.isEmpty());
        } finally {
            // Client history is static state; clearing it keeps later tests from seeing this one's
            // list.
            LotteryClientState.clearHistory();
        }
    }
}
