/*
 * Makes Teto walk to the nearest baguette item entity within 12 blocks and consume one on arrival,
 * but only while it has no live attack target. canUse throttles the area scan to once per 20
 * calls; between scans, it only reports whether the last item found is still alive. start and tick
 * path toward the item until Teto is within 1.5 blocks. Then one baguette is taken from the stack
 * and targetItem is cleared, which makes canContinueToUse fail.
 */
package com.zenralix.fansidea.entity.ai.goal.teto;

import com.zenralix.fansidea.entity.custom.TetoEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Teto 搜索附近法棍物品并走向它的 AI Goal。
 *
 * 行为：
 * 1. 周期性搜索 12 格内的法棍物品实体
 * 2. 找到后走向它并自动拾取
 * 3. 有攻击目标时暂停搜索
 */
public class TetoFindBaguetteGoal extends Goal {
    private final TetoEntity teto;
    private ItemEntity targetItem;
    /**
     * Starts at 0, so the first canUse call decrements it to -1 and scans at once.
     */
    private int searchCooldown = 0;

    private static final double SEARCH_RANGE = 12.0;
    private static final double PICKUP_DISTANCE = 1.5;
    private static final double SPEED = 0.8;
    private static final int THROTTLE_TICKS = 20; // 每 20 tick 搜索一次

    public TetoFindBaguetteGoal(TetoEntity teto) {
        this.teto = teto;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // 节流：20 tick 最多搜索一次
        if (--this.searchCooldown > 0) {
            // Between scans, the goal can start only for an item found by an earlier scan, and
            // only while that item still exists.
            return this.targetItem != null && this.targetItem.isAlive();
        }
        // Reset before the attack-target check, so a scan that is skipped because of combat still
        // waits another 20 calls.
        this.searchCooldown = THROTTLE_TICKS;

        // 有攻击目标时暂停搜索
        if (this.teto.getTarget() != null && this.teto.getTarget().isAlive()) {
            // Forgetting the item stops the between-scan branch from starting the goal during a
            // fight.
            this.targetItem = null;
            return false;
        }

        // 搜索附近法棍
        this.targetItem = findNearestBaguette();
        return this.targetItem != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends when the item is gone, the item moves or is carried beyond 12 blocks, or Teto gains
        // a live target.
        return this.targetItem != null
                && this.targetItem.isAlive()
                && this.teto.distanceToSqr(this.targetItem) <= SEARCH_RANGE * SEARCH_RANGE
                && (this.teto.getTarget() == null || !this.teto.getTarget().isAlive());
    }

    @Override
    public void start() {
        if (this.targetItem != null) {
            this.teto.getNavigation().moveTo(this.targetItem, SPEED);
        }
    }

    @Override
    public void tick() {
        if (this.targetItem == null || !this.targetItem.isAlive()) return;

        double dist = this.teto.distanceToSqr(this.targetItem);
        // 1.5 squared is 2.25.
        if (dist <= PICKUP_DISTANCE * PICKUP_DISTANCE) {
            // 拾取：消耗 1 个
            this.teto.getNavigation().stop();
            // Takes exactly one baguette; the entity is discarded only once its stack is empty. A
            // dropped stack of several baguettes needs one visit each, with each item found again
            // by a later scan.
            this.targetItem.getItem().shrink(1);
            if (this.targetItem.getItem().isEmpty()) {
                this.targetItem.discard();
            }
            this.teto.playSound(SoundEvents.ITEM_PICKUP, 0.3F, 1.0F);
            // A null target makes canContinueToUse false, so the goal stops after this tick.
            this.targetItem = null;
        } else {
            // 持续更新路径
            this.teto.getNavigation().moveTo(this.targetItem, SPEED);
        }
    }

    @Override
    public void stop() {
        this.targetItem = null;
        this.teto.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private ItemEntity findNearestBaguette() {
        double rangeSq = SEARCH_RANGE * SEARCH_RANGE;
        ItemEntity nearest = null;
        // The inflated box is a cube, so starting the best distance at 144 drops items in its
        // corners beyond 12 blocks. The strict < keeps the first of two equally near items.
        double nearestDistSq = rangeSq;

        List<ItemEntity> items = this.teto.level().getEntitiesOfClass(
                ItemEntity.class,
                this.teto.getBoundingBox().inflate(SEARCH_RANGE),
                candidate -> candidate.isAlive() && candidate.getItem().is(ZenraLixFansIdeaItems.BAGUETTE.get())
        );

        for (ItemEntity item : items) {
            double distSq = this.teto.distanceToSqr(item);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = item;
            }
        }
        return nearest;
    }
}
