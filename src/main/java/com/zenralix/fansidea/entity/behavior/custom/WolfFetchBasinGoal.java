/*
 * Lets a tame wolf fetch a dropped basin item and bring it to its owner. When the wolf's main hand
 * is empty, canUse scans for a basin item entity within 16 blocks. tick then walks the wolf to it
 * until within 1.5 blocks and picks one basin up. It then walks the wolf back, teleporting when
 * the wolf's own check allows, and throws the basin toward the owner from within 2 blocks. Whether
 * the main hand holds a basin decides the phase each tick, and updateNavigation serves both
 * phases, limiting how often paths are requested and dropping a target it cannot reach.
 * targetItem, owner and the two cooldowns persist between ticks, and stop clears them.
 */
package com.zenralix.fansidea.entity.behavior.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.BasinActionTrigger;
import com.zenralix.fansidea.entity.behavior.MobGoalRegistration;
import com.zenralix.fansidea.item.custom.BasinBlockItem;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * 让驯服的狼在检测到地面有盆后主动捡起，并带回到主人身边丢给主人。
 */
@MobGoalRegistration(entity = Wolf.class, priority = 4)
public class WolfFetchBasinGoal extends Goal {
    private static final double SPEED_MODIFIER = 1.1D;
    /**
     * Used both to inflate the scan box and as a squared-distance limit of 256, so items in the
     * box corners farther than 16 blocks are rejected.
     */
    private static final double SEARCH_RANGE = 16.0D;
    /**
     * Compared against squared distance, so pickup happens at 2.25 or less.
     */
    private static final double PICKUP_DISTANCE = 1.5D;
    /**
     * Compared against squared distance, so delivery happens at 4 or less.
     */
    private static final double DELIVERY_DISTANCE = 2.0D;
    private static final int SEARCH_INTERVAL_TICKS = 20;
    private static final int PATH_RECALCULATION_INTERVAL_TICKS = 10;
    /**
     * Each failed path request adds 10, so six failures in a row reach 60 and abandon the target.
     */
    private static final int MAX_UNREACHABLE_TICKS = 60;

    private final Wolf wolf;
    /**
     * Null while carrying a basin, while no basin was found, or after the target became invalid or
     * unreachable.
     */
    private ItemEntity targetItem;
    private LivingEntity owner;
    /**
     * Starts at 0, so the first canUse call decrements it to -1 and scans at once.
     */
    private int searchCooldown;
    private int pathRecalculationCooldown;
    private int unreachableTicks;

    public WolfFetchBasinGoal(Wolf wolf) {
        this.wolf = wolf;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.canFetch()) {
            return false;
        }

        // Cached here so tick and updateNavigation can use the owner without looking it up again.
        this.owner = this.wolf.getOwner();
        if (this.owner == null || !this.owner.isAlive()) {
            return false;
        }

        ItemStack item = this.wolf.getMainHandItem();
        // A wolf already carrying a basin activates straight away to deliver it, with no search.
        if (isBasin(item)) {
            return true;
        }

        // Any other held item blocks fetching, so it is never replaced by a basin.
        if (!item.isEmpty()) {
            return false;
        }

        // Pre-decrement with a reset to 20 means one scan per 20 calls that reach this point.
        if (--this.searchCooldown > 0) {
            return false;
        }

        this.searchCooldown = SEARCH_INTERVAL_TICKS;
        this.targetItem = this.findNearestBasin();
        return this.targetItem != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (!this.canFetch()) {
            return false;
        }

        LivingEntity currentOwner = this.wolf.getOwner();
        if (currentOwner == null || !currentOwner.isAlive()) {
            return false;
        }

        this.owner = currentOwner;
        if (isBasin(this.wolf.getMainHandItem())) {
            return true;
        }
        // Ends the goal once the target is nulled by moveToBasin or updateNavigation, or has moved
        // beyond 16 blocks. After delivery targetItem is already null, so the goal also ends once
        // the hand is empty.
        return isValidTarget(this.targetItem) && this.wolf.distanceToSqr(this.targetItem) <= SEARCH_RANGE * SEARCH_RANGE;
    }

    @Override
    public void start() {
        // A cooldown of 0 makes the pre-decrement in updateNavigation fall to -1, so a path is
        // requested immediately.
        this.pathRecalculationCooldown = 0;
        this.unreachableTicks = 0;
        this.updateNavigation();
    }

    @Override
    public void stop() {
        this.targetItem = null;
        this.owner = null;
        this.pathRecalculationCooldown = 0;
        this.unreachableTicks = 0;
        this.wolf.getNavigation().stop();
    }

    @Override
    public void tick() {
        // The held item decides the phase, so the tick after pickUpBasin switches to returning.
        if (isBasin(this.wolf.getMainHandItem())) {
            this.returnToOwner();
        } else {
            this.moveToBasin();
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Shared by both activation checks: fetching pauses while the wolf is sitting or has a living
     * attack target.
     */
    private boolean canFetch() {
        return this.wolf.isTame()
                && !this.wolf.isOrderedToSit()
                && (this.wolf.getTarget() == null || !this.wolf.getTarget().isAlive());
    }

    private void moveToBasin() {
        if (!isValidTarget(this.targetItem)) {
            this.targetItem = null;
            return;
        }

        // Looking at the target happens before the distance check, so the wolf faces the item on
        // the tick it picks it up.
        this.wolf.getLookControl().setLookAt(this.targetItem, 10.0F, this.wolf.getMaxHeadXRot());
        if (this.wolf.distanceToSqr(this.targetItem) <= PICKUP_DISTANCE * PICKUP_DISTANCE) {
            this.pickUpBasin();
            return;
        }
        this.updateNavigation();
    }

    private void returnToOwner() {
        if (this.owner == null) {
            return;
        }

        this.wolf.getLookControl().setLookAt(this.owner, 10.0F, this.wolf.getMaxHeadXRot());
        if (this.wolf.distanceToSqr(this.owner) <= DELIVERY_DISTANCE * DELIVERY_DISTANCE) {
            // The slot is emptied before throwing, so the thrown stack is the only copy of the
            // basin.
            ItemStack basin = this.wolf.getMainHandItem();
            this.wolf.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            BehaviorUtils.throwItem(this.wolf, basin, this.owner.position());
            this.wolf.getNavigation().stop();
            return;
        }

        // Uses the wolf's own teleport rule when it has fallen far behind; otherwise it keeps
        // pathing to the owner.
        if (this.wolf.shouldTryTeleportToOwner()) {
            this.wolf.tryToTeleportToOwner();
        } else {
            this.updateNavigation();
        }
    }

    private void pickUpBasin() {
        ItemEntity itemEntity = this.targetItem;
        if (!isValidTarget(itemEntity)) {
            this.targetItem = null;
            return;
        }

        // This is the item entity's own stack, so split(1) removes one basin from it; a stack of 3
        // leaves 2 on the ground, and a stack of 1 becomes empty and the entity is discarded.
        ItemStack droppedStack = itemEntity.getItem();
        this.wolf.onItemPickup(itemEntity);
        this.wolf.take(itemEntity, 1);
        this.wolf.setItemSlot(EquipmentSlot.MAINHAND, droppedStack.split(1));
        // Marks the carried basin to drop if the wolf dies before delivering it.
        this.wolf.setGuaranteedDrop(EquipmentSlot.MAINHAND);
        if (droppedStack.isEmpty()) {
            itemEntity.discard();
        }
        this.wolf.playSound(SoundEvents.ITEM_PICKUP, 0.3F, 1.0F);

        // 触发盆动作的成就
        if (this.wolf.getOwner() instanceof ServerPlayer serverPlayer) {
            // The advancement fires only when the owner is a server-side player.
            ZenraLixFansIdeaTriggers.BASIN_ACTION.get().trigger(serverPlayer, BasinActionTrigger.Action.TAMED_WOLF_FETCH);
        }

        this.targetItem = null;
        // Zeroing the cooldown makes the next tick request a path to the owner at once.
        this.pathRecalculationCooldown = 0;
        this.unreachableTicks = 0;
    }

    private void updateNavigation() {
        // With the reset to 10, a new path is requested at most once every 10 calls while the goal
        // keeps ticking.
        if (--this.pathRecalculationCooldown > 0) {
            return;
        }
        this.pathRecalculationCooldown = PATH_RECALCULATION_INTERVAL_TICKS;

        boolean pathFound;
        if (isBasin(this.wolf.getMainHandItem())) {
            pathFound = this.owner != null && this.wolf.getNavigation().moveTo(this.owner, SPEED_MODIFIER);
        } else {
            pathFound = this.targetItem != null
                    && this.wolf.getNavigation().moveTo(this.targetItem, SPEED_MODIFIER);
        }

        if (pathFound) {
            this.unreachableTicks = 0;
        } else {
            this.unreachableTicks += PATH_RECALCULATION_INTERVAL_TICKS;
            // Only fetching gives up. While carrying, the wolf keeps retrying and unreachableTicks
            // just grows.
            if (this.unreachableTicks >= MAX_UNREACHABLE_TICKS && !isBasin(this.wolf.getMainHandItem())) {
                this.targetItem = null;
            }
        }
    }

    private ItemEntity findNearestBasin() {
        // The box is inflated by 16 on each side, and isValidTarget filters the candidates.
        List<ItemEntity> items = this.wolf.level().getEntitiesOfClass(
                ItemEntity.class,
                this.wolf.getBoundingBox().inflate(SEARCH_RANGE),
                WolfFetchBasinGoal::isValidTarget);

        ItemEntity nearest = null;
        // Starting at the squared range means only items strictly nearer than 16 blocks qualify.
        // Strict less-than keeps the earlier entry on a tie.
        double nearestDistance = SEARCH_RANGE * SEARCH_RANGE;
        for (ItemEntity item : items) {
            double distance = this.wolf.distanceToSqr(item);
            if (distance < nearestDistance) {
                nearest = item;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Requires a live item entity with no pickup delay whose owner is not a Wolf and whose stack
     * is a basin. Null fails at once, which is how cleared targets end the goal.
     */
    private static boolean isValidTarget(ItemEntity itemEntity) {
        return itemEntity != null
                && itemEntity.isAlive()
                && !itemEntity.hasPickUpDelay()
                && !(itemEntity.getOwner() instanceof Wolf)
                && isBasin(itemEntity.getItem());
    }

    private static boolean isBasin(ItemStack stack) {
        return stack.getItem() instanceof BasinBlockItem;
    }
}
