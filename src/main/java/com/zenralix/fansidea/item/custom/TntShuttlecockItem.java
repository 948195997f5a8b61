/*
 * Throws a TntShuttlecockEntity along the look direction, in the same steps as the plain
 * shuttlecock. The sound plays on both sides, only the server spawns the entity, and one item is
 * consumed from the held stack on both sides.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.TntShuttlecockEntity;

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
 * TNT 羽毛球：右键沿视线掷出，撞上方块就以 TNT 的威力爆炸。
 */
public class TntShuttlecockItem extends Item {
    /**
     * Scaling the unit look vector gives a vector of length 1.5 that is passed to
     * TntShuttlecockEntity.create.
     */
    private static final float THROW_VELOCITY = 1.5F;

    public TntShuttlecockItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        if (level instanceof ServerLevel) {
            level.addFreshEntity(TntShuttlecockEntity.create(level, player, player.getLookAngle().scale(THROW_VELOCITY)));
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
