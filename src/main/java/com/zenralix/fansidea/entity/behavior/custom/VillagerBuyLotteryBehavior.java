/*
 * Lets villagers buy lottery tickets at a nearby lottery station and cash in tickets whose draw
 * has taken place, as a core brain behavior. Each start first settles the oldest drawn ticket in
 * the villager's inventory. Only when there is no such ticket does it try to buy one for the next
 * draw, walking to the station first. Both paths read the same LotterySavedData, which supplies
 * the next and latest draw ids, the results and the animation end time.
 */
package com.zenralix.fansidea.entity.behavior.custom;

import com.google.common.collect.ImmutableMap;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaVillagers;
import com.zenralix.fansidea.entity.behavior.MobBehaviorRegistration;
import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;

/**
 * 村民购买彩票并对奖的行为。
 * <p>
 * 在购买时段内，部分村民会走到附近的彩票站购买下一期彩票；
 * 开奖后，村民会对背包中已开奖的彩票自动对奖并领取奖励。
 * </p>
 */
@MobBehaviorRegistration(entity = Villager.class, activity = "core", priority = 4)
public class VillagerBuyLotteryBehavior extends Behavior<Villager> {
    /**
     * Game time before which checkExtraStartConditions rejects at once. It starts at 0, so the
     * first check runs immediately, and it is kept per instance.
     */
    private long nextCheck;

    /**
     * Both memories only have to be registered, not present. The duration of 1 makes this a
     * one-shot action whose work is done entirely in start.
     */
    public VillagerBuyLotteryBehavior() {
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED
        ), 1);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager villager) {
        if (level.getGameTime() < this.nextCheck) {
            return false;
        }
        // This is set before the exclusion checks, so a rejected villager also waits 20 ticks
        // before it is evaluated again.
        this.nextCheck = level.getGameTime() + 20L;
        if (villager.isBaby() || villager.isSleeping() || villager.isTrading() || level.getRaidAt(villager.blockPosition()) != null) {
            return false;
        }
        if (villager.getBrain().hasMemoryValue(MemoryModuleType.HURT_BY) || villager.getVillagerData().profession().is(ZenraLixFansIdeaVillagers.LOTTERY_CLERK_KEY)) {
            return false;
        }
        LotterySavedData data = LotterySavedData.get(level.getServer());
        // Settling is tried before buying. A villager holding a drawn ticket can start even
        // outside the purchase window.
        return findOldestDrawnTicket(villager, data).isPresent() || isPurchaseWindow(level, villager, data);
    }

    @Override
    protected void start(ServerLevel level, Villager villager, long gameTime) {
        LotterySavedData data = LotterySavedData.get(level.getServer());
        Optional<Integer> ticketSlot = findOldestDrawnTicket(villager, data);
        // While a ticket is present, start ends here even if settleTicket withholds it during the
        // draw animation, so no purchase happens in that call.
        if (ticketSlot.isPresent()) {
            settleTicket(level, villager, ticketSlot.get(), data);
            return;
        }
        // The hasTicketFor check stops a villager from buying twice for the same draw.
        if (!isPurchaseWindow(level, villager, data) || hasTicketFor(villager, data.nextDrawId())) {
            return;
        }
        // The search covers POIs within 48 blocks, and Occupancy.ANY lets occupied stations count.
        Optional<BlockPos> stationPos = level.getPoiManager()
                .findClosest(holder -> holder.is(ZenraLixFansIdeaVillagers.LOTTERY_STATION_POI_KEY), villager.blockPosition(), 48, PoiManager.Occupancy.ANY);
        if (stationPos.isEmpty()) {
            return;
        }
        BlockPos target = stationPos.get();
        villager.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(target));
        // A villager farther than 2.5 blocks from the station center only gets a walk target, at
        // speed 0.5 with a close-enough distance of 1. The purchase happens on a later start once
        // it has arrived.
        if (!target.closerToCenterThan(villager.position(), 2.5D)) {
            villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 0.5F, 1));
            return;
        }
        ItemStack ticket = LotteryManager.createTicket(data.nextDrawId(), LotteryManager.randomNumbers(level.getRandom()), 1);
        // If the ticket cannot fit, it is not created in the inventory at all, so nothing is
        // dropped.
        if (!villager.getInventory().canAddItem(ticket)) {
            return;
        }
        ItemStack left = villager.getInventory().addItem(ticket);
        if (!left.isEmpty()) {
            villager.spawnAtLocation(level, left);
        }
        villager.playWorkSound();
    }

    private static boolean isPurchaseWindow(ServerLevel level, Villager villager, LotterySavedData data) {
        Timeline overworldDay = level.registryAccess()
                .lookupOrThrow(Registries.TIMELINE)
                .getOrThrow(Timelines.OVERWORLD_DAY)
                .value();
        long dayTime = overworldDay.getCurrentTicks(level.clockManager());
        // Buying is only allowed from day tick 9000 to 11000, both ends included.
        if (dayTime < 9000L || dayTime > 11000L) {
            return false;
        }
        // 按村民与期号稳定地挑选约四分之一的村民参与购买
        int stableHash = 31 * villager.getUUID().hashCode() + Long.hashCode(data.nextDrawId());
        // floorMod keeps the result in 0..3 even for a negative hash. For example, floorMod(-7, 4)
        // is 1, while -7 % 4 would be -3. Because the draw id is part of the hash, a different
        // quarter of villagers buys for each draw.
        return Math.floorMod(stableHash, 4) == 0;
    }

    private static boolean hasTicketFor(Villager villager, long drawId) {
        for (ItemStack stack : villager.getInventory().getItems()) {
            LotteryTicketData ticket = stack.get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
            if (ticket != null && ticket.drawId() == drawId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ticket counts as drawn when its draw id is at most latestDrawId. With tickets for draws 5,
     * 7 and 8 and a latest draw of 7, the slot holding draw 5 is returned. The result is empty
     * when no slot qualifies.
     */
    private static Optional<Integer> findOldestDrawnTicket(Villager villager, LotterySavedData data) {
        return IntStream.range(0, villager.getInventory().getContainerSize())
                .filter(index -> {
                    LotteryTicketData ticket = villager.getInventory().getItem(index).get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
                    return ticket != null && ticket.drawId() <= data.latestDrawId();
                })
                .boxed()
                .min(Comparator.comparingLong(index -> villager.getInventory().getItem(index).get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get()).drawId()));
    }

    private static void settleTicket(ServerLevel level, Villager villager, int slot, LotterySavedData data) {
        SimpleContainer inventory = villager.getInventory();
        ItemStack ticketStack = inventory.getItem(slot);
        LotteryTicketData ticket = ticketStack.get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
        // A ticket for the latest draw is held back until the reveal animation's end time has
        // passed.
        if (ticket == null || (ticket.drawId() == data.latestDrawId() && level.getGameTime() < data.animationEnd())) {
            return;
        }
        Optional<LotteryDrawEntry> draw = data.find(ticket.drawId());
        // One ticket is consumed before the result is checked, so a ticket whose draw record is
        // missing is still used up.
        inventory.removeItem(slot, 1);
        if (draw.isEmpty()) {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, villager.getX(), villager.getY() + 1.2D, villager.getZ(), 5, 0.3D, 0.3D, 0.3D, 0.0D);
            return;
        }
        int matches = LotteryManager.countMatches(ticket.numbers(), draw.get().numbers());
        ItemStack reward = LotteryManager.createReward(matches, ticket.multiplier());
        // An empty reward means no prize. The villager shows angry particles and the ticket is
        // gone.
        if (reward.isEmpty()) {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, villager.getX(), villager.getY() + 1.2D, villager.getZ(), 5, 0.3D, 0.3D, 0.3D, 0.0D);
            return;
        }
        // The reward is split into chunks no larger than the max stack size. For example, 150
        // items with a max of 64 go in as 64, 64 and 22. Anything that does not fit is dropped at
        // the villager.
        while (!reward.isEmpty()) {
            int amount = Math.min(reward.getCount(), reward.getMaxStackSize());
            ItemStack stored = reward.copyWithCount(amount);
            reward.shrink(amount);
            ItemStack left = inventory.addItem(stored);
            if (!left.isEmpty()) {
                villager.spawnAtLocation(level, left);
            }
        }
        level.sendParticles(ParticleTypes.HEART, villager.getX(), villager.getY() + 1.2D, villager.getZ(), 6, 0.4D, 0.4D, 0.4D, 0.05D);
        level.sendParticles(ParticleTypes.FIREWORK, villager.getX(), villager.getY() + 1.4D, villager.getZ(), 10, 0.5D, 0.7D, 0.5D, 0.08D);
    }
}
