/*
 * Throws a ShuttlecockEntity along the player's look direction. The throw sound plays on both
 * sides, only the server spawns the entity, and one item is consumed from the held stack either
 * way.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.ShuttlecockEntity;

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
 * 羽毛球：右键沿视线掷出一个羽毛球实体，落地后碰一下就能捡回。
 */
public class ShuttlecockItem extends Item {
    /**
     * The look vector has unit length, so scaling it gives a vector of length 1.5 that is handed
     * to ShuttlecockEntity.create.
     */
    private static final float THROW_VELOCITY = 1.5F;

    public ShuttlecockItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        // Only the server adds the entity, which it then syncs to clients.
        if (level instanceof ServerLevel) {
            level.addFreshEntity(ShuttlecockEntity.create(level, player, player.getLookAngle().scale(THROW_VELOCITY)));
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
