/*
 * Each use fires one TrilateralChipsProjectileEntity, aimed by the player's pitch and yaw, and
 * takes one point of durability from the stack instead of consuming it. The sound plays on both
 * sides; spawning and durability loss happen only on the server.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.TrilateralChipsProjectileEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 一叠三边形薯片：每次右键射出一片薯片（插在方块上伤人，见 TrilateralChipsProjectileEntity），
 * 消耗 1 点耐久，27 点耐久即 27 片。
 */
public class StackTrilateralChipsItem extends Item {
    private static final float SHOOT_VELOCITY = 1.5F;
    /**
     * shootFromRotation spreads the shot by a random amount scaled by this value, so repeated
     * chips do not follow one exact line.
     */
    private static final float SHOOT_INACCURACY = 1.0F;

    public StackTrilateralChipsItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        if (level instanceof ServerLevel) {
            TrilateralChipsProjectileEntity chip = TrilateralChipsProjectileEntity.create(level, player);
            // A pitch offset of zero makes the chip start along the player's own view angles
            // before the spread is applied.
            chip.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, SHOOT_VELOCITY, SHOOT_INACCURACY);
            level.addFreshEntity(chip);
            // Only the server takes the durability point; when the last point goes, hurtAndBreak
            // breaks the item in this hand.
            stack.hurtAndBreak(1, player, hand);
        }
        return InteractionResult.SUCCESS;
    }
}
