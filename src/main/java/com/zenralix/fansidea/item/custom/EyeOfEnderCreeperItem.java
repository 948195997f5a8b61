/*
 * Throws an EyeOfEnderCreeperProjectile: plays the ender pearl throw sound, then on the server
 * creates the projectile from the player and launches it along the look direction. One item is
 * taken on both client and server whether or not a projectile was spawned.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.EyeOfEnderCreeperProjectile;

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
 * 苦力之眼：右键扔出，落点爆炸并把扔出的玩家闪现过去（见 EyeOfEnderCreeperProjectile）。
 */
public class EyeOfEnderCreeperItem extends Item {
    /**
     * The launch speed passed to shootFromRotation.
     */
    private static final float THROW_VELOCITY = 1.5F;
    /**
     * The random spread added to the throw direction.
     */
    private static final float THROW_INACCURACY = 1.0F;

    public EyeOfEnderCreeperItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A null player argument means everyone nearby hears the sound, the thrower included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENDER_PEARL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        if (level instanceof ServerLevel) {
            // Where the projectile starts is decided by create from the player.
            EyeOfEnderCreeperProjectile eye = EyeOfEnderCreeperProjectile.create(level, player);
            // The 0.0F offset keeps the throw on the player's own pitch.
            eye.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_VELOCITY, THROW_INACCURACY);
            level.addFreshEntity(eye);
        }
        // Consuming on both sides keeps the client's held stack in step with the server's.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
