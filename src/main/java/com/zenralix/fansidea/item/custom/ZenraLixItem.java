/*
 * Releases a ZenraLixEntity, either onto a block or by throwing it. useOn handles clicks on a
 * block and places the entity against the clicked face; use handles clicks in the air and passes
 * the scaled look direction to createThrown. In both cases only the server spawns the entity, and
 * one item is consumed on both sides.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.ZenraLixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 青禾。对着方块右键时放在被点的面上，对着空中右键则沿视线扔出；
 * 放出来的 ZenraLixEntity 会去找拿着硬币的玩家，空手右键它又变回这个物品。
 */
public class ZenraLixItem extends Item {
    /**
     * The look vector already has unit length, so a scale of 1.0 passes it on unchanged.
     */
    private static final double THROW_SPEED = 1.0;

    public ZenraLixItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!level.isClientSide()) {
            // relative steps one block out of the clicked face. For example, clicking the top of
            // the block at (0, 64, 0) gives (0, 65, 0), and atBottomCenterOf then places the
            // entity at (0.5, 65.0, 0.5).
            BlockPos spawnPos = context.getClickedPos().relative(context.getClickedFace());
            level.addFreshEntity(ZenraLixEntity.create(level, Vec3.atBottomCenterOf(spawnPos)));
        }
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            // The start point is 0.1 below eye height, straight above the player's feet.
            Vec3 pos = new Vec3(player.getX(), player.getEyeY() - 0.1, player.getZ());
            level.addFreshEntity(ZenraLixEntity.createThrown(level, pos, player.getLookAngle().scale(THROW_SPEED)));
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
