/*
 * Tests three features: villagers buying lottery tickets and settling drawn ones, tamed wolves
 * eating from and fetching basins, and turning injected behaviours and goals off through
 * MobBehaviorRegistry. The villager helper keeps making villagers until one falls in or out of the
 * buying quarter for the next draw. It then spawns that villager in the server's overworld and
 * injects the brain behaviours by hand, and think runs one brain tick. The wolf helper tames and
 * adds a wolf, and the goals arrive as it joins; goal pulls one out by class. The lottery tests
 * work in the overworld rather than a new level, so they remove the station and villagers in
 * finally blocks.
 */
package com.zenralix.fansidea.entity.behavior.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.BasinActionTrigger;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.behavior.MobBehaviorRegistry;
import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/**
 * J43 (villagers buy tickets at a lottery station and settle drawn ones), J44/J45 (a tamed wolf eats from a basin,
 * fetches a dropped basin) and J46 (turning injected behaviours and goals off).
 */
class MobBehaviorJobsTest extends ModTest {
    /**
     * The station sits at x 2000 in the overworld, and the villagers are placed beside it (x
     * 2001.5) or about ten blocks away (x 2010.5).
     */
    private static final BlockPos STATION = new BlockPos(2000, 64, 0);

    /** A villager of the overworld (the lottery keeps the overworld's time) whose brain got the registered behaviours. */
    private static Villager villager(double x, boolean buysThisDraw) {
        // The upcoming draw id is part of the quarter hash, so whether a villager buys is decided
        // per draw.
        long next = LotterySavedData.get(server()).nextDrawId();
        // Each new Villager gets a fresh UUID, so the loop retries until the hash puts it in the
        // wanted group. Roughly one UUID in four matches for a buyer.
        while (true) {
            Villager villager = new Villager(EntityTypes.VILLAGER, server().overworld());
            // the stable quarter: 31 * uuid hash + draw id hash, mod 4 == 0
            if ((Math.floorMod(31 * villager.getUUID().hashCode() + Long.hashCode(next), 4) == 0) != buysThisDraw) continue;
            villager.setPos(x, 64, 0.5);
            server().overworld().addFreshEntity(villager);
            MobBehaviorRegistry.inject(villager, villager.getBrain()); // what BrainProviderMixin does when the brain is made
            return villager;
        }
    }

    /**
     * Returns only the inventory stacks that carry the lottery ticket component, so other items
     * and empty slots are left out.
     */
    private static List<ItemStack> tickets(Villager villager) {
        return villager.getInventory().getItems().stream().filter(s -> s.has(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get())).toList();
    }

    /**
     * Runs one brain tick by hand, so the registered behaviours run without ticking the whole
     * villager.
     */
    private static void think(Villager villager) {
        villager.getBrain().tick(server().overworld(), villager);
    }

    @Test
    void j43AQuarterOfVillagersWalkToTheStationBuyOneTicketAndSettleItAfterTheDraw() {
        ServerLevel overworld = server().overworld();
        overworld.setBlock(STATION, ZenraLixFansIdeaBlocks.LOTTERY_STATION.get().defaultBlockState(), 3);
        // The buyer starts about ten blocks from the station and the idle villager right next to
        // it, so the idle one fails to buy only because of its quarter.
        Villager buyer = villager(2010.5, true), idle = villager(2001.5, false);
        long next = LotterySavedData.get(server()).nextDrawId();
        try {
            // Day time 10000 lies inside the 9000..11000 buying window.
            JobSupport.atDayTime(server(), 10000, () -> {
                think(buyer);
                // From a distance, the first think sets a walk target at the station instead of
                // buying.
                assertEquals(STATION, buyer.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().getTarget().currentBlockPosition());
                assertTrue(tickets(buyer).isEmpty());
                think(idle);
                // Moves the buyer beside the station directly instead of letting it walk there.
                buyer.setPos(2001.5, 64, 0.5);
                tick(20);
                think(buyer);
                // A further think in the same draw must not add a second ticket, which the
                // single-ticket check below confirms.
                tick(20);
                think(buyer); // one ticket per draw
            });
            assertTrue(tickets(idle).isEmpty());
            assertEquals(1, tickets(buyer).size());
            ItemStack ticket = tickets(buyer).getFirst();
            LotteryTicketData data = ticket.get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
            assertEquals(next, data.drawId());
            assertEquals(1, data.multiplier());
            // Requires five distinct numbers, all in 1..99.
            assertEquals(5, data.numbers().stream().distinct().filter(n -> n >= 1 && n <= 99).count());

            // drawNow runs the draw at once, and its id must equal the id the ticket was bought
            // for.
            LotteryDrawEntry draw = JobSupport.drawNow(server());
            assertEquals(next, draw.drawId());
            // Rewrites the ticket with exactly the drawn numbers and multiplier 2, so that it
            // wins. The final check expects two enchanted golden apples for it.
            ticket.set(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get(), new LotteryTicketData(next, draw.numbers(), 2));
            tick(20);
            think(buyer);
            assertEquals(1, tickets(buyer).size()); // kept while the draw is still being shown
            // After 140 more ticks the draw is no longer being shown, so the next think settles
            // and removes the ticket.
            tick(140);
            think(buyer);
            assertTrue(tickets(buyer).isEmpty());
            assertEquals(2, buyer.getInventory().getItems().stream().filter(s -> s.is(Items.ENCHANTED_GOLDEN_APPLE)).mapToInt(ItemStack::getCount).sum());
        } finally {
            overworld.removeBlock(STATION, false);
            buyer.discard();
            idle.discard();
        }
    }

    @Test
    void outsideTheMorningWindowOrWithoutAStationNearbyNobodyBuys() {
        Villager buyer = villager(2001.5, true);
        try {
            JobSupport.atDayTime(server(), 11001, () -> think(buyer)); // window is 9000..11000
            tick(20);
            JobSupport.atDayTime(server(), 9000, () -> think(buyer)); // no station placed
            assertTrue(tickets(buyer).isEmpty());
            // Neither attempt set a walk target, so the buyer did not even head for a station.
            assertFalse(buyer.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET));
        } finally {
            buyer.discard();
        }
    }

    /**
     * Adding the wolf to the level after taming it is what triggers the goal injection.
     */
    private static Wolf wolf(ServerLevel level, ServerPlayer owner, double x) {
        Wolf wolf = new Wolf(EntityTypes.WOLF, level);
        wolf.setPos(x, 64, 0.5);
        wolf.tame(owner);
        level.addFreshEntity(wolf); // MobBehaviorHandler injects the goals as it joins
        return wolf;
    }

    /**
     * Returns the first goal of the given class, or throws if the wolf has none.
     */
    private static <G extends Goal> G goal(Wolf wolf, Class<G> type) {
        return type.cast(wolf.getGoalSelector().getAvailableGoals().stream().map(WrappedGoal::getGoal).filter(type::isInstance).findFirst().orElseThrow());
    }

    @Test
    void j44AHurtTamedWolfEatsFromABasinAndHealsTwiceTheNutrition() {
        ServerLevel level = newLevel();
        Wolf wolf = wolf(level, join(level, 0.5, 64, 0.5), 2.5);
        // The eat and fetch goals sit at priorities 3 and 4. The list is sorted, so the check does
        // not fix which goal holds which priority.
        assertEquals(List.of(3, 4), wolf.getGoalSelector().getAvailableGoals().stream()
                .filter(w -> w.getGoal() instanceof WolfEatFromBasinGoal || w.getGoal() instanceof WolfFetchBasinGoal).map(WrappedGoal::getPriority).sorted().toList());
        BlockPos basinPos = new BlockPos(2, 64, 1);
        level.setBlock(basinPos, ZenraLixFansIdeaBlocks.IRON_BASIN.get().defaultBlockState(), 3);
        BasinBlockEntity basin = (BasinBlockEntity) level.getBlockEntity(basinPos);
        // A stick goes in first, so the goal must pass over a non-food slot to reach the bread.
        basin.addFood(new ItemStack(Items.STICK));
        basin.addFood(new ItemStack(Items.BREAD));
        WolfEatFromBasinGoal eat = goal(wolf, WolfEatFromBasinGoal.class);
        assertFalse(eat.canUse()); // healthy
        // 4 of 20 health makes the wolf hungry.
        wolf.setHealth(4);
        assertTrue(eat.canUse());
        eat.start();
        eat.tick();
        // Worked through: 4 + 5 × 2 = 14.
        assertEquals(14.0f, wolf.getHealth()); // bread: nutrition 5 × 2
        assertTrue(basin.getFood(0).is(Items.STICK));
        // No slot still holds bread after the single bite.
        assertFalse(basin.hasFood() && IntStream.range(0, BasinBlockEntity.FOOD_SLOT_COUNT).anyMatch(i -> basin.getFood(i).is(Items.BREAD)));
        assertFalse(eat.canContinueToUse()); // 14 of 20 is no longer hungry
    }

    @Test
    void aWolfIgnoresBasinsWhenSittingOrWhenTheBasinIsUpsideDown() {
        ServerLevel level = newLevel();
        Wolf wolf = wolf(level, join(level, 0.5, 64, 0.5), 2.5);
        wolf.setHealth(4);
        BlockPos basinPos = new BlockPos(2, 64, 1);
        // The first basin is placed upside down, so the wolf must not eat from it even though it
        // is hungry.
        level.setBlock(basinPos, ZenraLixFansIdeaBlocks.IRON_BASIN.get().defaultBlockState()
                .setValue(com.zenralix.fansidea.block.custom.BasinBlock.UPSIDE_DOWN, true), 3);
        ((BasinBlockEntity) level.getBlockEntity(basinPos)).addFood(new ItemStack(Items.BREAD));
        WolfEatFromBasinGoal eat = goal(wolf, WolfEatFromBasinGoal.class);
        assertFalse(eat.canUse());
        // A right-side-up basin with bread again, so only sitting stands in the way.
        level.setBlock(basinPos, ZenraLixFansIdeaBlocks.IRON_BASIN.get().defaultBlockState(), 3);
        ((BasinBlockEntity) level.getBlockEntity(basinPos)).addFood(new ItemStack(Items.BREAD));
        wolf.setOrderedToSit(true);
        // 25 calls is more than the 20-call search pause, so the false result comes from sitting
        // rather than from the pause.
        assertFalse(IntStream.range(0, 25).anyMatch(i -> eat.canUse()));
        wolf.setOrderedToSit(false);
        assertTrue(IntStream.range(0, 25).anyMatch(i -> eat.canUse())); // after the 20-call search pause
    }

    @Test
    void j45ATamedWolfPicksUpADroppedBasinAndThrowsItToItsOwner() {
        ServerLevel level = newLevel();
        ServerPlayer owner = join(level, 0.5, 64, 0.5);
        Wolf wolf = wolf(level, owner, 6.5);
        // The basin item lands one block from the wolf at x 6.5, far from the owner at x 0.5.
        ItemEntity dropped = new ItemEntity(level, 7.5, 64, 0.5, new ItemStack(ZenraLixFansIdeaItems.IRON_BASIN.get()));
        level.addFreshEntity(dropped);
        WolfFetchBasinGoal fetch = goal(wolf, WolfFetchBasinGoal.class);
        assertTrue(fetch.canUse());
        fetch.start();
        fetch.tick();
        assertTrue(wolf.getMainHandItem().is(ZenraLixFansIdeaItems.IRON_BASIN.get()));
        assertTrue(dropped.isRemoved());
        // Picking up the basin fires the basin action trigger with TAMED_WOLF_FETCH for the owner.
        assertTrue(ZenraLixFansIdeaTriggers.BASIN_ACTION.get().matched(owner).stream()
                .anyMatch(c -> c.action() == BasinActionTrigger.Action.TAMED_WOLF_FETCH));
        wolf.setPos(1.5, 64, 0.5); // back at the owner
        fetch.tick();
        assertTrue(wolf.getMainHandItem().isEmpty());
        // The box around the owner's spot holds the thrown basin.
        ItemEntity thrown = level.getEntitiesOfClass(ItemEntity.class, new AABB(-3, 60, -3, 4, 70, 4)).getFirst();
        assertTrue(thrown.getItem().is(ZenraLixFansIdeaItems.IRON_BASIN.get()));
        // The thrown item's owner is the wolf, and the last check shows the goal does not fetch
        // that throw again.
        assertSame(wolf, thrown.getOwner());
        assertFalse(fetch.canContinueToUse());
        fetch.stop();
        tick(25); // past the pickup delay
        assertFalse(IntStream.range(0, 25).anyMatch(i -> fetch.canUse())); // its own throw is not fetched again
    }

    @Test
    void j46InjectedBehavioursAndGoalsCanBeTurnedOff() {
        ServerLevel level = newLevel();
        // The toggles are switched off before the wolf and villager are made, because injection
        // happens as the wolf joins and as the villager's brain is set up.
        MobBehaviorRegistry.setGoalEnabled(WolfEatFromBasinGoal.class, false);
        MobBehaviorRegistry.setEnabled(VillagerBuyLotteryBehavior.class, false);
        Wolf wolf;
        Villager buyer;
        try {
            wolf = wolf(level, join(level, 0.5, 64, 0.5), 2.5);
            buyer = villager(2001.5, true);
        } finally {
            MobBehaviorRegistry.setGoalEnabled(WolfEatFromBasinGoal.class, true);
            MobBehaviorRegistry.setEnabled(VillagerBuyLotteryBehavior.class, true);
        }
        ServerLevel overworld = server().overworld();
        overworld.setBlock(STATION, ZenraLixFansIdeaBlocks.LOTTERY_STATION.get().defaultBlockState(), 3);
        try {
            // The buyer is in the buying quarter, the station is close and the time is inside the
            // window, so only the disabled behaviour explains why no ticket appears.
            JobSupport.atDayTime(server(), 10000, () -> think(buyer));
            assertTrue(tickets(buyer).isEmpty());
        } finally {
            overworld.removeBlock(STATION, false);
            buyer.discard();
        }
        // Only the disabled eat goal is missing, and the fetch goal is still injected.
        assertTrue(wolf.getGoalSelector().getAvailableGoals().stream().noneMatch(w -> w.getGoal() instanceof WolfEatFromBasinGoal));
        assertTrue(wolf.getGoalSelector().getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof WolfFetchBasinGoal));
        MobBehaviorRegistry.injectGoals(wolf); // joining again adds no second copy
        assertEquals(1, wolf.getGoalSelector().getAvailableGoals().stream().filter(w -> w.getGoal() instanceof WolfFetchBasinGoal).count());
    }
}
