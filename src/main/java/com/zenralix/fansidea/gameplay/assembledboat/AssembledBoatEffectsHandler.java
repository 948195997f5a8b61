/*
 * Applies the assembled boat's server-side item effects, keyed on its slots: slots 0 and 1 act at
 * the front, 2 and 3 at the rear, and 4 is the inner block. onBoatTick runs the rear dye
 * particles, then the inner-block logic, then the inner collision handler, in that order. Front
 * and rear collision events go first to the collision handler, then to mining on the hit blocks
 * and to attacks gated by a per-end melee cooldown. An inner ice block changes friction and step
 * height and freezes fluids below, slime bounces the boat on landing, and honey slows its descent
 * along walls. Per-block mining progress and crack ids live on the boat, and cleanupMining drops
 * those whose block is gone or has left the hit boxes.
 */
package com.zenralix.fansidea.gameplay.assembledboat;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class AssembledBoatEffectsHandler {
    /**
     * Height of the thin probe slab below the boat used for support checks, also added to the
     * depth at which fluids are frozen.
     */
    private static final double INNER_SUPPORT_EPSILON = 1.0E-6D;
    private static final double INNER_VERTICAL_EPSILON = 1.0E-3D;
    private static final double INNER_HORIZONTAL_WALL_PROBE = 0.01D;
    /**
     * Share of the landing fall speed returned as upward speed, so a landing at 0.5 bounces back
     * at 0.45.
     */
    private static final double SLIME_BOUNCE_RETENTION = 0.9D;
    /**
     * Landings at or below this fall speed do not bounce.
     */
    private static final double MIN_SLIME_BOUNCE_SPEED = 0.05D;
    /**
     * Target vertical speed while sliding down a wall with honey inside; negative means downward.
     */
    private static final double HONEY_SLIDE_SPEED = -0.05D;

    private AssembledBoatEffectsHandler() {
    }

    public static void onBoatTick(AssembledBoatEntity boat, ServerLevel level) {
        onTailItemTick(boat, level);
        onInnerBlockTick(boat, level);
        AssembledBoatCollisionHandler.onInnerCollision(boat, level);
    }

    public static float getInnerGroundFriction(AssembledBoatEntity boat, float vanillaFriction) {
        // Zero, negative or NaN friction fails the test and is returned unchanged; only positive
        // friction is replaced by the inner ice block's friction.
        if (!(vanillaFriction > 0.0F)) {
            return vanillaFriction;
        }

        BlockState iceState = getInnerIceState(boat.getItem(4));
        if (iceState == null) {
            return vanillaFriction;
        }

        return iceState.getFriction(boat.level(), boat.blockPosition(), boat);
    }

    public static float getInnerMaxUpStep(AssembledBoatEntity boat, float vanillaMaxUpStep) {
        ItemStack inner = boat.getItem(4);
        // Ice inside lets the boat step up at least one full block and never lowers the vanilla
        // step height.
        return isInnerIce(inner) ? Math.max(vanillaMaxUpStep, 1.0F) : vanillaMaxUpStep;
    }

    public static void onFrontCollision(AssembledBoatEntity boat, ServerLevel level, List<Entity> hitEntities, List<BlockPos> hitBlocks) {
        // The collision handler runs even when both lists are empty; mining and attacks run only
        // when something was hit, and mining comes before the attack.
        AssembledBoatCollisionHandler.onFrontCollision(boat, level, hitEntities, hitBlocks);
        if ((hitEntities == null || hitEntities.isEmpty()) && (hitBlocks == null || hitBlocks.isEmpty())) {
            return;
        }

        dispatchMining(boat, level, hitBlocks, 0, 1);
        dispatchAttack(boat, level, hitEntities, 0, 1,
            boat::isHeadMeleeReady, boat::startHeadMeleeCooldown);
    }

    public static void onRearCollision(AssembledBoatEntity boat, ServerLevel level, List<Entity> hitEntities, List<BlockPos> hitBlocks) {
        AssembledBoatCollisionHandler.onRearCollision(boat, level, hitEntities, hitBlocks);
        if ((hitEntities == null || hitEntities.isEmpty()) && (hitBlocks == null || hitBlocks.isEmpty())) {
            return;
        }

        dispatchMining(boat, level, hitBlocks, 2, 3);
        dispatchAttack(boat, level, hitEntities, 2, 3,
            boat::isTailMeleeReady, boat::startTailMeleeCooldown);
    }

    private static void dispatchMining(AssembledBoatEntity boat, ServerLevel level, List<BlockPos> hitBlocks, int slotLeft, int slotRight) {
        if (hitBlocks == null || hitBlocks.isEmpty()) {
            return;
        }

        // Each slot mines the same block list in turn, so two tools both add to the shared
        // progress of a block within one call.
        for (int slot : new int[]{slotLeft, slotRight}) {
            ItemStack stack = boat.getItem(slot);
            if (AssembledBoatMeleeHandler.canPerformMining(stack)) {
                AssembledBoatMeleeHandler.performMining(boat, level, slot, stack, hitBlocks);
            }
        }
    }

    private static void dispatchAttack(AssembledBoatEntity boat, ServerLevel level, List<Entity> hitEntities,
                                       int slotLeft, int slotRight, BooleanSupplier isReady, Runnable startCooldown) {
        if (hitEntities == null || hitEntities.isEmpty()) {
            return;
        }

        // The cooldown is checked once for both slots, before either attacks.
        if (!isReady.getAsBoolean()) {
            return;
        }

        boolean acted = false;
        for (int slot : new int[]{slotLeft, slotRight}) {
            ItemStack stack = boat.getItem(slot);
            if (AssembledBoatMeleeHandler.canPerformAttack(stack)) {
                // `|=` still calls performAttack for the second slot after the first has hit, so
                // both items strike.
                acted |= AssembledBoatMeleeHandler.performAttack(boat, level, slot, stack, hitEntities);
            }
        }
        // The cooldown starts only if some slot actually hurt an entity, so a miss leaves the end
        // ready.
        if (acted) {
            startCooldown.run();
        }
    }

    public static void cleanupMining(AssembledBoatEntity boat, ServerLevel level) {
        for (BlockPos pos : boat.getMiningPositions()) {
            // 方块已被破坏或已离开碰撞箱时清理裂纹动画
            if (!level.getBlockState(pos).isAir() && inAnyHitVolume(boat, pos)) {
                continue;
            }
            Integer breakerId = boat.getMiningCrackId(pos);
            if (breakerId != null) {
                level.destroyBlockProgress(breakerId, pos, -1);
                boat.removeMiningCrackId(pos);
            }
            boat.removeMiningProgress(pos);
        }
    }

    private static boolean inAnyHitVolume(AssembledBoatEntity boat, BlockPos pos) {
        return intersects(boat.getFrontHitBox(), pos) || intersects(boat.getRearHitBox(), pos);
    }

    private static boolean intersects(net.minecraft.world.phys.AABB box, BlockPos pos) {
        // The block is treated as the unit cube from its corner and needs strict overlap, so a box
        // whose maxX is 5.0 does not count block x=5, which only touches it.
        return pos.getX() < box.maxX && pos.getX() + 1 > box.minX
            && pos.getY() < box.maxY && pos.getY() + 1 > box.minY
            && pos.getZ() < box.maxZ && pos.getZ() + 1 > box.minZ;
    }

    public static void onTailActivate(AssembledBoatEntity boat, Player player) {
        // Activation runs only on the server; the flag passed is true for the head and false for
        // the tail.
        if (boat.level() instanceof ServerLevel level) {
            AssembledBoatActivationHandler.activate(boat, level, player, false);
        }
    }

    public static void onHeadActivate(AssembledBoatEntity boat, Player player) {
        if (boat.level() instanceof ServerLevel level) {
            AssembledBoatActivationHandler.activate(boat, level, player, true);
        }
    }

    public static void onInnerActivate(AssembledBoatEntity boat, Player player) {
        ItemStack inner = boat.getItem(4);
        if (inner.isEmpty()) {
            return;
        }
    }

    private static void onInnerBlockTick(AssembledBoatEntity boat, ServerLevel level) {
        // Support and fall-speed tracking run every tick, even with an empty inner slot. The
        // previous support state is read before the new one is stored, so slime can detect the
        // tick of landing.
        double verticalDelta = boat.updateInnerBlockTickPosition();
        boolean supported = hasBlockSupport(boat, level);
        boolean wasSupported = boat.wasInnerBlockSupported();
        double fallSpeed = boat.updateInnerBlockFallSpeed(wasSupported, supported, verticalDelta);
        boat.setInnerBlockSupported(supported);

        ItemStack inner = boat.getItem(4);
        if (inner.isEmpty()) {
            return;
        }

        if (isInnerIce(inner)) {
            convertFluidsUnderBoat(boat, level);
        }

        if (inner.is(Items.SLIME_BLOCK)) {
            applyInnerSlimeBounce(boat, level, wasSupported, supported, fallSpeed);
        } else if (inner.is(Items.HONEY_BLOCK)) {
            applyInnerHoneySlide(boat, level, verticalDelta);
        }
    }

    private static void onHeadItemTick(AssembledBoatEntity boat, ServerLevel level) {
    }

    private static void onTailItemTick(AssembledBoatEntity boat, ServerLevel level) {
        // Particles spawn at the rear hit box centre, lowered by 0.2.
        Vec3 tailPosition = boat.getRearHitBox().getCenter().add(0.0, -0.2, 0.0);

        for (int slot : new int[]{2, 3}) {
            ItemStack stack = boat.getItem(slot);
            if (stack.is(ItemTags.DYES)) {
                net.minecraft.world.item.DyeColor color = net.minecraft.world.item.DyeColor.getColor(stack);
                if (color != null) {
                    level.sendParticles(new net.minecraft.core.particles.DustParticleOptions(
                            color.getTextureDiffuseColor() & 0xFFFFFF, 1.0f),
                        tailPosition.x, tailPosition.y, tailPosition.z,
                        6, 0.28, 0.05, 0.28, 0.01);
                }
            }
        }
    }

    private static BlockState getInnerIceState(ItemStack inner) {
        if (inner.is(Items.ICE)) {
            return Blocks.ICE.defaultBlockState();
        }
        if (inner.is(Items.PACKED_ICE)) {
            return Blocks.PACKED_ICE.defaultBlockState();
        }
        if (inner.is(Items.BLUE_ICE)) {
            return Blocks.BLUE_ICE.defaultBlockState();
        }
        return null;
    }

    private static boolean isInnerIce(ItemStack inner) {
        return inner.is(Items.ICE) || inner.is(Items.PACKED_ICE) || inner.is(Items.BLUE_ICE);
    }

    private static void convertFluidsUnderBoat(AssembledBoatEntity boat, ServerLevel level) {
        // The centre is the block holding the point 0.5 plus the epsilon below the boat's bottom
        // at its x and z. The 3x3 ring around it at that height is scanned.
        BlockPos center = BlockPos.containing(boat.getX(), boat.getBoundingBox().minY - INNER_SUPPORT_EPSILON - 0.5D, boat.getZ());
        boolean convertedLava = false;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = center.offset(dx, 0, dz);
                BlockState state = level.getBlockState(pos);
                // Any water state becomes ice and any lava state becomes stone; flag 3 updates
                // neighbours and notifies clients.
                if (state.is(Blocks.WATER)) {
                    level.setBlock(pos, Blocks.ICE.defaultBlockState(), 3);
                } else if (state.is(Blocks.LAVA)) {
                    level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                    convertedLava = true;
                }
            }
        }
        // The advancement fires at most once per call, and only if some lava was turned to stone
        // and a server player is steering.
        if (convertedLava && boat.getControllingPassenger() instanceof ServerPlayer serverPlayer) {
            ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get().trigger(serverPlayer, AssembledBoatActionTrigger.Action.RIDE_OVER_LAVA);
        }
    }

    private static boolean hasBlockSupport(AssembledBoatEntity boat, ServerLevel level) {
        AABB box = boat.getBoundingBox();
        // The probe is the boat's footprint, 1e-6 tall, lying directly under its bottom face.
        AABB supportProbe = new AABB(box.minX, box.minY - INNER_SUPPORT_EPSILON, box.minZ, box.maxX, box.minY, box.maxZ);
        return level.findSupportingBlock(boat, supportProbe).isPresent();
    }

    private static void applyInnerSlimeBounce(
        AssembledBoatEntity boat,
        ServerLevel level,
        boolean wasSupported,
        boolean supported,
        double fallSpeed) {
        // The bounce happens only on the tick the boat goes from unsupported to supported with a
        // fall speed above 0.05.
        if (wasSupported || !supported || fallSpeed <= MIN_SLIME_BOUNCE_SPEED) {
            return;
        }

        double targetVerticalSpeed = fallSpeed * SLIME_BOUNCE_RETENTION;
        double currentVerticalSpeed = boat.getDeltaMovement().y;
        // The added velocity is the gap to the target, so a fall speed of 0.5 with a current y
        // speed of -0.1 adds 0.55, giving 0.45 upward.
        boat.addExternalVelocity(level, new Vec3(0.0, targetVerticalSpeed - currentVerticalSpeed, 0.0));
        boat.resetFallDistance();
    }

    private static void applyInnerHoneySlide(AssembledBoatEntity boat, ServerLevel level, double verticalDelta) {
        // The slide runs only when the boat dropped more than 0.001 since the last tick or its
        // velocity points downward.
        if (verticalDelta >= -INNER_VERTICAL_EPSILON && !isDescending(boat)) {
            return;
        }

        // The box is widened by 0.01 sideways only; if that touches no block there is no wall, and
        // no slide.
        if (level.noBlockCollision(boat, boat.getBoundingBox().inflate(INNER_HORIZONTAL_WALL_PROBE, 0.0, INNER_HORIZONTAL_WALL_PROBE))) {
            return;
        }

        double currentVerticalSpeed = boat.getDeltaMovement().y;
        // The boat is pushed to exactly -0.05 whether it is falling faster or slower, and its fall
        // distance is cleared.
        if (currentVerticalSpeed != HONEY_SLIDE_SPEED) {
            boat.addExternalVelocity(level, new Vec3(0.0, HONEY_SLIDE_SPEED - currentVerticalSpeed, 0.0));
        }
        boat.resetFallDistance();
    }

    private static boolean isDescending(AssembledBoatEntity boat) {
        return boat.getDeltaMovement().y < -INNER_VERTICAL_EPSILON;
    }
}
