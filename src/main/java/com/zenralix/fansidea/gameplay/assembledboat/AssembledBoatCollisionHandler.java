/*
 * Reacts to an assembled boat's collisions on the server. Front and rear hits share one path. TNT
 * in either slot of that end explodes at the end's hit box and is used up. A slime block there
 * bounces the boat off blocks and pushes hit entities away. TNT in the inner slot instead explodes
 * when a new entity enters the boat's box. Contact sets held by the boat carry over between calls,
 * so bounces and inner explosions fire on first contact, not on every call while contact lasts.
 */
package com.zenralix.fansidea.gameplay.assembledboat;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class AssembledBoatCollisionHandler {
    /**
     * Explosion power for every TNT blast here; the blasts are made without fire.
     */
    private static final float TNT_EXPLOSION_RADIUS = 4.0F;
    private static final double SLIME_HORIZONTAL_IMPULSE = 0.80D;
    private static final double SLIME_VERTICAL_IMPULSE = 0.35D;

    private AssembledBoatCollisionHandler() {
    }

    public static void onFrontCollision(AssembledBoatEntity boat, ServerLevel level, List<Entity> hitEntities,
            List<BlockPos> hitBlocks) {
        handleCollision(boat, level, true, hitEntities, hitBlocks);
    }

    public static void onRearCollision(AssembledBoatEntity boat, ServerLevel level, List<Entity> hitEntities,
            List<BlockPos> hitBlocks) {
        handleCollision(boat, level, false, hitEntities, hitBlocks);
    }

    /**
     * Contacts are compared against the previous call. Entity A entering fires the TNT, A staying
     * does not, and a second entity arriving while A remains fires it again. Passengers of the
     * boat are ignored.
     */
    public static void onInnerCollision(AssembledBoatEntity boat, ServerLevel level) {
        Set<UUID> previousContacts = boat.getInnerTntEntityContacts();
        // Slot 4 is the boat's inner slot
        ItemStack inner = boat.getItem(4);
        if (!inner.is(Items.TNT)) {
            // Without inner TNT the memory is dropped, so entities already inside count as new
            // once TNT is loaded.
            previousContacts.clear();
            return;
        }

        Set<UUID> currentContacts = new HashSet<>();
        boolean hasNewContact = false;
        for (Entity entity : level.getEntities(boat, boat.getBoundingBox(),
                candidate -> candidate.isAlive() && !boat.hasPassenger(candidate))) {
            UUID uuid = entity.getUUID();
            currentContacts.add(uuid);
            if (!previousContacts.contains(uuid)) {
                hasNewContact = true;
            }
        }

        // The stored set is replaced in place with this call's contacts, even when no explosion
        // follows.
        previousContacts.clear();
        previousContacts.addAll(currentContacts);

        // An item is used only if the explosion happened; with TNT explosions disabled by game
        // rule, the TNT stays.
        if (hasNewContact && explodeTnt(boat, level, boat.getBoundingBox().getCenter())) {
            boat.consumeItem(4, 1);
        }
    }

    private static void handleCollision(
            AssembledBoatEntity boat,
            ServerLevel level,
            boolean front,
            List<Entity> hitEntities,
            List<BlockPos> hitBlocks) {
        // Null lists are treated as empty. When nothing is hit, this end's slime state is reset,
        // so the next hit counts as new.
        boolean hasCollision = (hitEntities != null && !hitEntities.isEmpty())
                || (hitBlocks != null && !hitBlocks.isEmpty());
        if (!hasCollision) {
            clearSlimeContact(boat, front);
            return;
        }

        int leftSlot = front ? 0 : 2;
        int rightSlot = front ? 1 : 3;
        // Each TNT slot explodes separately, so TNT in both slots of one end gives two blasts at
        // the same centre and uses one item from each slot.
        explodeTntIfPresent(boat, level, front, leftSlot, hitEntities, hitBlocks);
        explodeTntIfPresent(boat, level, front, rightSlot, hitEntities, hitBlocks);
        // A slime block in either slot of this end bounces the boat and the entities it hits.
        if (boat.getItem(leftSlot).is(Items.SLIME_BLOCK) || boat.getItem(rightSlot).is(Items.SLIME_BLOCK)) {
            applySlimeCollision(boat, level, front, hitEntities, hitBlocks);
        }
    }

    private static void explodeTntIfPresent(
            AssembledBoatEntity boat,
            ServerLevel level,
            boolean front,
            int slot,
            List<Entity> hitEntities,
            List<BlockPos> hitBlocks) {
        ItemStack stack = boat.getItem(slot);
        if (!stack.is(Items.TNT)) {
            return;
        }

        boolean hasEntityHit = hitEntities != null && !hitEntities.isEmpty();
        boolean hasBlockHit = hitBlocks != null && !hitBlocks.isEmpty();
        if (!hasEntityHit && !hasBlockHit) {
            return;
        }

        AABB hitBox = front ? boat.getFrontHitBox() : boat.getRearHitBox();
        Vec3 center = hitBox.getCenter();
        if (explodeTnt(boat, level, center)) {
            boat.consumeItem(slot, 1);
        }
    }

    /**
     * Returns false without side effects when the TNT game rule is off, which lets callers keep
     * the item.
     */
    private static boolean explodeTnt(AssembledBoatEntity boat, ServerLevel level, Vec3 center) {
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return false;
        }

        // The boat is the direct source and the controlling passenger, if any, is the cause. A
        // player driver also fires the TNT advancement action.
        DamageSource damageSource = level.damageSources().explosion(boat, boat.getControllingPassenger());
        if (boat.getControllingPassenger() instanceof ServerPlayer serverPlayer) {
            ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get().trigger(serverPlayer,
                    AssembledBoatActionTrigger.Action.TNT_EXPLOSION);
        }
        level.explode(
                boat,
                damageSource,
                null,
                center,
                TNT_EXPLOSION_RADIUS,
                false,
                Level.ExplosionInteraction.TNT);
        return true;
    }

    private static void applySlimeCollision(
            AssembledBoatEntity boat,
            ServerLevel level,
            boolean front,
            List<Entity> hitEntities,
            List<BlockPos> hitBlocks) {
        Vec3 direction = front ? boat.getForwardDirection() : boat.getRearDirection();
        boolean blockHit = hitBlocks != null && !hitBlocks.isEmpty();
        // Bounces only on the first call with block contact, by flipping horizontal motion and
        // keeping vertical motion: (0.4, 0.1, -0.2) becomes (-0.4, 0.1, 0.2). The flag clears once
        // no block is hit.
        if (blockHit && !boat.isSlimeBlockContact(front)) {
            Vec3 movement = boat.getDeltaMovement();
            Vec3 reversed = new Vec3(-movement.x, movement.y, -movement.z);
            boat.setExternalVelocity(level, reversed);
            boat.setSlimeBlockContact(front, true);
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.SLIME_BLOCK_HIT,
                    SoundSource.BLOCKS, 0.80F, 1.0F);
        } else if (!blockHit) {
            boat.setSlimeBlockContact(front, false);
        }

        Set<UUID> currentContacts = new HashSet<>();
        Set<UUID> previousContacts = boat.getSlimeEntityContacts(front);
        if (hitEntities != null) {
            for (Entity entity : hitEntities) {
                if (!entity.isAlive() || !entity.isPushable() || entity.isSpectator()) {
                    continue;
                }

                UUID uuid = entity.getUUID();
                currentContacts.add(uuid);
                // Set.add returns true only for entities not already in contact, so each entity is
                // pushed once per touch. With heading (1, 0, 0) and motion (0.1, -0.3, 0), it
                // leaves with (0.9, 0.35, 0), because falling motion is replaced by the upward
                // lift.
                if (previousContacts.add(uuid)) {
                    Vec3 movement = entity.getDeltaMovement();
                    Vec3 impulse = direction.scale(SLIME_HORIZONTAL_IMPULSE);
                    entity.setDeltaMovement(movement.x + impulse.x,
                            Math.max(0.0D, movement.y) + SLIME_VERTICAL_IMPULSE,
                            movement.z + impulse.z);
                    entity.syncVelocity = true;
                }
            }
        }
        // Entities that stopped touching are forgotten, so they can be bounced again on their next
        // contact.
        previousContacts.retainAll(currentContacts);
    }

    private static void clearSlimeContact(AssembledBoatEntity boat, boolean front) {
        boat.setSlimeBlockContact(front, false);
        boat.getSlimeEntityContacts(front).clear();
    }
}
