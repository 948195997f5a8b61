/*
 * Throws one cake per use. It plays a throw sound, then on the server spawns a
 * CakeInFaceProjectileEntity just below the player's eyes, carrying a one-item copy of the held
 * stack and aimed along the look direction. One item is taken from the stack on both client and
 * server.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.CakeInFaceProjectileEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 糊脸蛋糕：右键扔出一块蛋糕，砸中头上空着的生物就糊在它脸上（见 CakeInFaceProjectileEntity）。
 */
public class CakeInFaceItem extends Item {
    /**
     * The launch speed passed to shootFromRotation.
     */
    private static final float THROW_VELOCITY = 1.5F;
    /**
     * The random spread added to the throw direction.
     */
    private static final float THROW_INACCURACY = 1.0F;

    public CakeInFaceItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A null player argument sends the sound to everyone nearby, the thrower included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        // Only one cake flies; the projectile carries a copy of it and drops it where it lands.
        if (level instanceof ServerLevel) {
            // The copy is made before consume, so it is not empty when the last cake is thrown.
            CakeInFaceProjectileEntity cake = CakeInFaceProjectileEntity.create(level,
                    new Vec3(player.getX(), player.getEyeY() - 0.1, player.getZ()), stack.copyWithCount(1), player);
            // The 0.0F offset adds no extra upward tilt to the player's pitch.
            cake.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_VELOCITY, THROW_INACCURACY);
            level.addFreshEntity(cake);
        }
        // Consuming on the client too updates the held stack without waiting for the server.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
