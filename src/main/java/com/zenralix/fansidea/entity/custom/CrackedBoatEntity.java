/*
 * Boat that splits into a head boat and a tail boat when kept full of passengers. tick checks
 * every 100 server ticks: each full check in a row raises the split chance by 0.3, and any check
 * below capacity resets the streak. crackApart spawns both halves with this boat's position, yaw
 * and motion, moves the first two passengers onto them, fires the split advancement for each
 * player aboard, and removes this boat.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.CrackedBoatSplitTrigger;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class CrackedBoatEntity extends AbstractCrackedBoatEntity {
    private static final int CRACK_CHECK_INTERVAL_TICKS = 100;
    private static final float CRACK_CHANCE_PER_CHECK = 0.3F;
    private static final float MAX_CRACK_CHANCE = 1.0F;

    private int ticksSinceLastCheck;
    private int checkCount;

    public CrackedBoatEntity(EntityType<? extends Boat> entityType, Level level, CrackedBoatMaterial material, Supplier<Item> itemSupplier) {
        super(entityType, level, material, itemSupplier);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }

        ticksSinceLastCheck++;
        if (ticksSinceLastCheck >= CRACK_CHECK_INTERVAL_TICKS) {
            ticksSinceLastCheck = 0;
            if (this.getPassengers().size() >= this.getMaxPassengers()) {
                checkCount++;
                // Example: three full checks in a row give chances of 0.3, 0.6 and 0.9. From the
                // fourth check the product exceeds 1 and is capped at 1.0, so the split is certain
                // because nextFloat stays below 1.
                float chance = Math.min(CRACK_CHANCE_PER_CHECK * checkCount, MAX_CRACK_CHANCE);
                if (this.random.nextFloat() < chance) {
                    crackApart();
                }
            } else {
                checkCount = 0;
            }
        }
    }

    private void crackApart() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Captured before anyone moves; the first entry rides the head and the second rides the
        // tail.
        List<Entity> passengers = this.getPassengers();
        // Both halves need a rider, so fewer than two passengers leaves the boat intact.
        if (passengers.size() < 2) {
            return;
        }

        Entity front = passengers.getFirst();
        Entity back = passengers.get(1);

        CrackedBoatMaterial material = this.getMaterial();

        CrackedBoatHeadEntity head = ZenraLixFansIdeaEntities.getCrackedBoatHead(material).create(serverLevel, EntitySpawnReason.SPAWN_ITEM_USE);
        if (head == null) { return; }
        head.setPos(this.getX(), this.getY(), this.getZ());
        head.setYRot(this.getYRot());
        head.setDeltaMovement(this.getDeltaMovement());
        serverLevel.addFreshEntity(head);

        CrackedBoatTailEntity tail = ZenraLixFansIdeaEntities.getCrackedBoatTail(material).create(serverLevel, EntitySpawnReason.SPAWN_ITEM_USE);
        if (tail == null) { return; }
        tail.setPos(this.getX(), this.getY(), this.getZ());
        tail.setYRot(this.getYRot());
        tail.setDeltaMovement(this.getDeltaMovement());
        serverLevel.addFreshEntity(tail);

        this.playSound(SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR);

        front.startRiding(head, true, true);
        back.startRiding(tail, true, true);

        // Iterates the list captured before the riders moved, so every player who was aboard is
        // credited.
        for (Entity passenger : passengers) {
            if (passenger instanceof ServerPlayer player) {
                ZenraLixFansIdeaTriggers.CRACKED_BOAT_SPLIT.get().trigger(player);
            }
        }

        this.discard();
    }
}
