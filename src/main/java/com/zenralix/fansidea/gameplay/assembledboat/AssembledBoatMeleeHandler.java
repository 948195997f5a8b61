/*
 * Turns the items on the assembled boat's ends into collision attacks and block mining. Attacks
 * hurt each eligible living entity with damage scaled by the boat's horizontal speed, add a
 * fall-based bonus for a mace, and apply knockback and post-attack enchantment effects. Mining
 * adds per-block progress, stored on the boat, from dig speed over hardness, shows it as crack
 * overlays, and breaks the block with tool-based drops once progress reaches 1. Durability is
 * spent after the work, and the stack is written back to its slot.
 */
package com.zenralix.fansidea.gameplay.assembledboat;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.utils.EnchantmentUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class AssembledBoatMeleeHandler {
    private AssembledBoatMeleeHandler() {
    }

    public static boolean canPerformAttack(ItemStack stack) {
        // An item counts as a weapon only when EnchantmentUtil reports a positive attack damage
        // for it.
        return !stack.isEmpty() && EnchantmentUtil.getAttackDamage(stack) > 0.0D;
    }

    public static boolean canPerformMining(ItemStack stack) {
        // Only the pickaxe, shovel, axe and hoe tags or a GlassDrillItem can mine.
        return !stack.isEmpty() && (stack.is(ItemTags.PICKAXES)
            || stack.is(ItemTags.SHOVELS)
            || stack.is(ItemTags.AXES)
            || stack.is(ItemTags.HOES)
            || stack.getItem() instanceof com.zenralix.fansidea.item.custom.GlassDrillItem);
    }

    public static boolean performAttack(
        AssembledBoatEntity boat,
        ServerLevel level,
        int slot,
        ItemStack stack,
        List<Entity> hitEntities) {
        // Returns whether any entity was hurt; durability drops by one point per call that hit,
        // however many entities took damage.
        if (!canPerformAttack(stack)) {
            return false;
        }

        boolean hitEntity = attackEntities(boat, level, stack, hitEntities);
        if (hitEntity) {
            damageEquipped(level, boat, stack);
            boat.setItem(slot, stack);
        }
        return hitEntity;
    }

    public static int performMining(
        AssembledBoatEntity boat,
        ServerLevel level,
        int slot,
        ItemStack stack,
        List<BlockPos> hitBlocks) {
        // Returns how many blocks broke this call; each broken block costs one durability point,
        // and the stack goes back to the slot only if something broke.
        if (!canPerformMining(stack)) {
            return 0;
        }

        int broken = mineBlocks(boat, level, stack, hitBlocks);
        for (int i = 0; i < broken; i++) {
            damageEquipped(level, boat, stack);
        }
        if (broken > 0) {
            boat.setItem(slot, stack);
        }
        return broken;
    }

    private static boolean attackEntities(AssembledBoatEntity boat, ServerLevel level, ItemStack stack, List<Entity> hitEntities) {
        if (hitEntities == null || hitEntities.isEmpty()) {
            return false;
        }

        DamageSource source = level.damageSources().generic();
        // A mace smash needs a fall distance above 1.5, and it then uses the mace damage source
        // instead of the generic one.
        boolean smash = isMace(stack) && boat.fallDistance > 1.5D;
        double horizontalSpeed = boat.getCollisionHorizontalSpeed();
        // Attack damage is at least 1 and grows with horizontal speed: damage 6 at speed 0.5 gives
        // 6 × 1.5 = 9.
        double collisionDamage = Math.max(1.0D, EnchantmentUtil.getAttackDamage(stack)) * (1.0D + horizontalSpeed);
        if (smash) {
            source = boat.damageSources().mace(boat);
        }

        boolean hit = false;
        for (Entity entity : hitEntities) {
            // Dead targets, targets still in their hurt-time window and the boat's own passengers
            // are skipped.
            if (entity instanceof LivingEntity living && living.isAlive() && living.hurtTime <= 0 && !boat.hasPassenger(living)) {
                double baseDamage = collisionDamage;
                if (smash) {
                    baseDamage += getSmashDamageBonus(level, stack, living, (float) boat.fallDistance);
                }
                if (EnchantmentUtil.hurtWithEnchantmentsWithoutPostAttack(level, stack, living, source, baseDamage)) {
                    // After a successful hit the order is knockback, then for a smash the vertical
                    // reset and level event, then post-attack effects, then the smash fall reset
                    // and sound.
                    applyKnockback(boat, level, stack, living, source, (float) baseDamage);
                    if (smash) {
                        resetSmashVerticalVelocity(boat);
                        level.levelEvent(2013, living.getOnPos(), 750);
                    }
                    EnchantmentUtil.doPostAttackEffects(level, stack, living, source);
                    if (smash) {
                        onSmashHit(boat, level);
                    }
                    // The warden advancement fires only if the hit left the warden dead or dying
                    // and a server player is steering.
                    if (living.getType() == EntityTypes.WARDEN
                        && living.isDeadOrDying()
                        && boat.getControllingPassenger() instanceof ServerPlayer serverPlayer) {
                        ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get()
                            .trigger(serverPlayer, AssembledBoatActionTrigger.Action.KILL_WARDEN);
                    }
                    hit = true;
                }
            }
        }

        return hit;
    }

    private static void applyKnockback(
        AssembledBoatEntity boat,
        ServerLevel level,
        ItemStack stack,
        LivingEntity target,
        DamageSource source,
        float damage) {
        // Knockback starts from zero, so only enchantments supply it. Its direction comes from the
        // boat's yaw converted to radians.
        float knockback = EnchantmentHelper.modifyKnockback(level, stack, target, source, 0.0F);
        if (knockback > 0.0F) {
            float rad = boat.getYRot() * 0.017453292F;
            target.knockback(knockback, Mth.sin(rad), -Mth.cos(rad), source, damage, true);
        }
    }

    private static boolean isMace(ItemStack stack) {
        return stack.getItem() instanceof MaceItem;
    }

    private static double getSmashDamageBonus(ServerLevel level, ItemStack stack, LivingEntity target, float fallDistance) {
        double damage;
        // The bonus grows 4 per block up to 3, 2 per block up to 8, then 1 per block: a 5-block
        // fall gives 12 + 4 = 16, and 10 blocks gives 22 + 2 = 24.
        if (fallDistance <= 3.0F) {
            damage = 4.0F * fallDistance;
        } else if (fallDistance <= 8.0F) {
            damage = 12.0F + 2.0F * (fallDistance - 3.0F);
        } else {
            damage = 22.0F + fallDistance - 8.0F;
        }
        // The enchantment fall-damage modifier is scaled by the fall distance and added on top.
        return damage + EnchantmentHelper.modifyFallBasedDamage(level, stack, target, level.damageSources().generic(), 0.0F) * fallDistance;
    }

    private static void onSmashHit(AssembledBoatEntity boat, ServerLevel level) {
        boat.resetFallDistance();
        boat.beginServerMotionControl(level);
        level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.MACE_SMASH_AIR, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static void resetSmashVerticalVelocity(AssembledBoatEntity boat) {
        Vec3 movement = boat.getDeltaMovement();
        // After a smash the boat keeps its horizontal motion but its vertical speed is set to a
        // small upward 0.01.
        boat.setDeltaMovement(movement.x, 0.01D, movement.z);
    }

    private static int mineBlocks(AssembledBoatEntity boat, ServerLevel level, ItemStack stack, List<BlockPos> hitBlocks) {
        if (hitBlocks == null || hitBlocks.isEmpty()) {
            return 0;
        }

        int broken = 0;
        for (BlockPos pos : hitBlocks) {
            if (mineBlock(boat, level, stack, pos)) {
                broken++;
            }
        }
        return broken;
    }

    private static boolean mineBlock(AssembledBoatEntity boat, ServerLevel level, ItemStack stack, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Air and liquids are never mined, and a negative hardness marks an unbreakable block.
        if (state.isAir() || state.getBlock() instanceof net.minecraft.world.level.block.LiquidBlock) {
            return false;
        }

        float hardness = state.getDestroySpeed(level, pos);
        if (hardness < 0.0F) {
            return false;
        }

        // Blocks that need no specific tool are always harvestable; otherwise the tool must be
        // correct for drops.
        boolean canHarvest = !state.requiresCorrectToolForDrops() || stack.isCorrectToolForDrops(state);
        // Zero-hardness blocks break on first contact, skipping progress.
        if (hardness == 0.0F) {
            clearCrack(boat, level, pos);
            breakBlock(boat, level, stack, pos, state, canHarvest);
            return true;
        }

        float digSpeed = getDigSpeed(stack, state);
        // Each call adds speed ÷ hardness ÷ 30, or ÷ 100 when drops are not allowed: speed 8 on
        // hardness 1.5 with drops adds about 0.178, so the block breaks on the sixth call.
        float divisor = canHarvest ? 30.0F : 100.0F;
        float progress = boat.getMiningProgress(pos) + digSpeed / hardness / divisor;
        if (progress >= 1.0F) {
            boat.removeMiningProgress(pos);
            clearCrack(boat, level, pos);
            breakBlock(boat, level, stack, pos, state, canHarvest);
            return true;
        }

        boat.setMiningProgress(pos, progress);
        // The crack stage is the progress times ten, truncated, so it stays between 0 and 9 before
        // the break.
        level.destroyBlockProgress(boat.getOrCreateMiningCrackId(pos), pos, (int) (progress * 10.0F));
        return false;
    }

    private static float getDigSpeed(ItemStack stack, BlockState state) {
        float speed = stack.getDestroySpeed(state);
        // The efficiency bonus is added only when the tool is faster than bare hands on this
        // block.
        if (speed > 1.0F) {
            speed += getMiningEfficiencyBonus(stack);
        }
        return speed;
    }

    private static float getMiningEfficiencyBonus(ItemStack stack) {
        // A one-element array holds the sum because the lambda cannot reassign a local variable.
        final double[] total = {0.0D};
        EnchantmentHelper.forEachModifier(stack, EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.value() == Attributes.MINING_EFFICIENCY.value()) {
                total[0] += modifier.amount();
            }
        });
        return (float) total[0];
    }

    private static void clearCrack(AssembledBoatEntity boat, ServerLevel level, BlockPos pos) {
        Integer breakerId = boat.getMiningCrackId(pos);
        if (breakerId != null) {
            level.destroyBlockProgress(breakerId, pos, -1);
            boat.removeMiningCrackId(pos);
        }
    }

    private static void breakBlock(AssembledBoatEntity boat, ServerLevel level, ItemStack stack, BlockPos pos, BlockState state, boolean canHarvest) {
        // The block entity is taken before the block is destroyed. destroyBlock drops nothing
        // itself; drops come only from dropResources, using the boat and tool.
        BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
        level.destroyBlock(pos, false);
        if (canHarvest) {
            Block.dropResources(state, level, pos, blockEntity, boat, stack);
        }
    }

    private static void damageEquipped(ServerLevel level, AssembledBoatEntity boat, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        // One durability point is spent with no holding entity; if the item breaks, the break
        // sound plays at the boat.
        stack.hurtAndBreak(1, level, null, brokenItem -> level.playSound(
            null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F));
    }
}
