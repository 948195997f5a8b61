/*
 * Charges a single bubble while use is held and releases it when the button is let go, with its
 * size growing with the charge time. use only checks the cooldown and that usable soap exists
 * before starting item use. releaseUsing repeats the soap check, since the soap may be gone by
 * then. On the server it then spawns the bubble, takes one soap durability and starts an 80-tick
 * cooldown.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.custom.SoapBubbleEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BubbleWandItem extends Item {
    private static final int COOLDOWN_TICKS = 80;   // 4 秒冷却
    private static final int CHARGE_TICKS = 20;     // 满蓄力 1 秒
    private static final float BUBBLE_SPEED = 0.8F;
    private static final float MAX_CHARGE_SIZE = 15.0F;  // 满蓄力时泡泡额外增加的大小

    public BubbleWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(wand)) return InteractionResult.FAIL;

        ItemStack soap = LiquidSoapItem.findFirstSoap(player);
        if (soap.isEmpty() || soap.getDamageValue() >= soap.getMaxDamage()) {
            return InteractionResult.FAIL;
        }

        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return false;
        // The client reports success without spawning anything; the server does the work.
        if (level.isClientSide()) return true;

        InteractionHand hand = player.getUsedItemHand();
        ItemStack soap = LiquidSoapItem.findFirstSoap(player);
        if (soap.isEmpty() || soap.getDamageValue() >= soap.getMaxDamage()) {
            return false;
        }

        int useTime = this.getUseDuration(stack, entity) - timeLeft;
        // Worked example: releasing after 10 ticks gives a charge of 0.5 and a size of 8.5; any
        // hold of 20 ticks or more caps the size at 16.
        float charge = Mth.clamp(useTime / (float) CHARGE_TICKS, 0.0F, 1.0F);
        float size = 1.0F + charge * MAX_CHARGE_SIZE;

        Vec3 look = player.getLookAngle();
        // The spawn point is pushed out by half the size plus 0.5, which is 4.75 blocks for size
        // 8.5, so a larger bubble starts further from the player.
        Vec3 pos = player.getEyePosition().add(look.scale(0.5 * size + 0.5));
        // The colour comes from the soap's item type rather than from anything stored on the
        // stack.
        int color = ((LiquidSoapItem) soap.getItem()).getColorValue();

        SoapBubbleEntity bubble = SoapBubbleEntity.create(
                level, player, pos, look.scale(BUBBLE_SPEED), size, color
        );
        level.addFreshEntity(bubble);
        if (player instanceof ServerPlayer sp) {
            ZenraLixFansIdeaStats.incrementBubblesFired(sp);
            ZenraLixFansIdeaTriggers.FIRE_BUBBLE.get().trigger(sp);
        }
        soap.hurtAndBreak(1, player, hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.8F, 1.2F);

        // The cooldown is set only after a bubble has actually been released; a failed release
        // starts no cooldown.
        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return true;
    }
}
