/*
 * Base for two-handed reverse cards that either fire a subclass-defined reverse effect or attach
 * to a living entity. A plain use on the server calls reverse, costs one point of durability and
 * starts a 40-tick cooldown, while the client branch mirrors the same checks to play a totem
 * animation. Sneak-use attaches the card to the user, right-clicking an entity attaches it there,
 * and sneak-clicking an entity takes it back. An attachment consists of UNO_ATTACH data on the
 * target plus a marker entity, and detachConsume tears both down together with damage records.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.data.UnoAttachState;
import com.zenralix.fansidea.entity.custom.UnoCardMarkerEntity;
import com.zenralix.fansidea.handler.UnoDamageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ReverseCardItem extends TwoHandedItem {
    public static final int COOLDOWN_TICKS = 40;

    /**
     * Static and shared by every card subclass; changed through setActionRange.
     */
    protected static int ACTION_RANGE = 8;

    public ReverseCardItem(Properties properties) {
        super(properties);
    }

    public static int getActionRange() {
        return ACTION_RANGE;
    }

    public static void setActionRange(int range) {
        // Ranges below one are raised to one, so 0 or negative input becomes 1.
        ACTION_RANGE = Math.max(1, range);
    }

    protected boolean isAttachable() {
        return true;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client branch repeats the server's checks in the same order so both sides agree on
        // the result, and only the client plays the animation.
        if (level.isClientSide()) {
            if (player.isShiftKeyDown() && isAttachable()) {
                return InteractionResult.SUCCESS;
            }
            if (player.getCooldowns().isOnCooldown(stack)) {
                return InteractionResult.PASS;
            }
            playTotemAnimation(player, stack);
            return InteractionResult.SUCCESS;
        }
        // Sneak-use on a card that can attach puts it on the user itself, skipping both the
        // cooldown check and the reverse effect.
        if (player.isShiftKeyDown() && isAttachable()) {
            attachCard(player, player, stack);
            return InteractionResult.SUCCESS;
        }
        if (player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            reverse(serverPlayer, level, stack);
        }
        // Durability and cooldown are applied even when the player is not a ServerPlayer and
        // reverse did not run.
        consumeUse(player, stack);
        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
            InteractionHand hand) {
        if (player.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // Cards whose isAttachable returns false pass the entity click on to other handling.
        if (!isAttachable()) {
            return InteractionResult.PASS;
        }
        if (player.isShiftKeyDown()) {
            removeCard(player, target);
        } else {
            attachCard(player, target, stack);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Uses the client Minecraft instance, so it is called only from the client-side branch of use.
     */
    protected static void playTotemAnimation(Player player, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        mc.player.displayItemActivation(stack);
        mc.particleEngine.createTrackingEmitter(player, ParticleTypes.TOTEM_OF_UNDYING, 30);
        player.playSound(SoundEvents.TOTEM_USE, 1.0F, 1.0F);
    }

    protected void consumeUse(Player player, ItemStack stack) {
        if (player.isCreative()) return;
        // Picks the hand by identity with the off-hand stack, so breakage is reported for the hand
        // that actually holds this stack.
        InteractionHand hand = player.getOffhandItem() == stack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        stack.hurtAndBreak(1, player, hand);
    }

    private static void attachCard(Player player, LivingEntity target, ItemStack stack) {
        // One card per entity: a target that already has one is left alone and the stack is kept.
        if (!target.getData(ZenraLixFansIdeaData.UNO_ATTACH).isEmpty()) return;
        target.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.of(stack.getItem()));
        UnoCardMarkerEntity marker = UnoCardMarkerEntity.create(player.level(), target, stack);
        player.level().addFreshEntity(marker);
        if (!player.isCreative()) {
            stack.shrink(1);
        }
    }

    /**
     * Returns a new one-count stack of the recorded card item rather than the original stack.
     */
    private static void removeCard(Player player, LivingEntity target) {
        UnoAttachState state = target.getData(ZenraLixFansIdeaData.UNO_ATTACH);
        if (state.isEmpty()) return;
        detachConsume(target);
        // Return the card to the player, dropping it if the inventory is full
        ItemStack returned = new ItemStack(state.card());
        if (!player.getInventory().add(returned)) {
            player.drop(returned, false, Prediction.SERVER_ONLY);
        }
    }

    /** Strip UNO state from an entity and discard its card marker. */
    public static void detachConsume(LivingEntity target) {
        target.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.NONE);
        UnoDamageHandler.clearRecords(target.getUUID());
        // Finds markers within eight blocks of the target and discards only those whose attached
        // id matches this target.
        for (UnoCardMarkerEntity marker : target.level().getEntitiesOfClass(
                UnoCardMarkerEntity.class, target.getBoundingBox().inflate(8.0))) {
            if (marker.getAttachedId() == target.getId()) {
                marker.discard();
            }
        }
    }

    /** Apply the card's reverse effect to nearby targets and the holder. */
    protected abstract void reverse(ServerPlayer user, Level level, ItemStack stack);

    /** Called when the attached entity dies. */
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        // Default: no death reverse. Override in subclasses.
    }
}
