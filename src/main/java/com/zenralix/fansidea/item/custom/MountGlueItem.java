/*
 * Glues a riding entity to its vehicle. Using the item in the air glues the user, and using it on
 * a living entity glues that entity; both paths go through glue, which writes GLUED_STATE and
 * plays a slime squish on the server.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 坐骑胶水：把骑手粘在坐骑上。骑乘时右键粘自己，右键一个正在骑乘的生物粘它。
 * 这里只写入 GLUED_STATE，粘住后下不来由 MountGlueHandler 负责。
 */
public class MountGlueItem extends Item {
    public MountGlueItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return glue(player, player, player.getItemInHand(hand));
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return glue(target, player, stack);
    }

    /**
     * Only a rider that is not glued yet takes glue; anything else passes and keeps the glue.
     */
    private static InteractionResult glue(LivingEntity rider, Player user, ItemStack stack) {
        // An entity that is not riding anything, or is already glued, gets PASS and keeps the
        // glue; for example, an unglued player standing on the ground passes.
        if (!rider.isPassenger() || rider.getData(ZenraLixFansIdeaData.GLUED_STATE)) {
            return InteractionResult.PASS;
        }
        Level level = rider.level();
        // The null player argument sends the sound to every nearby player, the user included.
        if (!level.isClientSide()) {
            rider.setData(ZenraLixFansIdeaData.GLUED_STATE, true);
            level.playSound(null, rider.getX(), rider.getY(), rider.getZ(),
                    SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // The stack shrinks on both sides, and always from the user's stack, even when the glued
        // rider is another entity.
        stack.consume(1, user);
        return InteractionResult.SUCCESS;
    }
}
