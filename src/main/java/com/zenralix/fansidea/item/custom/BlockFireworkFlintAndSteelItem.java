/*
 * Turns a clicked block into a BlockFireworkEntity. The block is first checked against rules for
 * blocks that can be lifted whole, then removed after the platform's break event, and replaced by
 * the entity; the block is put back if the entity cannot be added. Both use hooks route to the
 * same tryLaunch, and every world change happens on the server.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.BlockFireworkEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class BlockFireworkFlintAndSteelItem extends Item {

    public BlockFireworkFlintAndSteelItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // onItemUseFirst runs before the clicked block's own interaction, so an eligible block is
        // launched instead of being opened or activated.
        return tryLaunch(stack, context);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return tryLaunch(context.getItemInHand(), context);
    }

    private static InteractionResult tryLaunch(ItemStack stack, UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState state = context.getLevel().getBlockState(pos);
        if (!isEligible(state, context.getLevel(), pos)) {
            return InteractionResult.PASS;
        }

        if (context.getLevel().isClientSide()) {
            // On the client an eligible click only reports success, so the hand swings; the server
            // does the work.
            return InteractionResult.SUCCESS;
        }

        if (!(context.getLevel() instanceof ServerLevel level) || !(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.PASS;
        }

        // Firing the break event lets event listeners cancel the launch before anything in the
        // world changes.
        BreakBlockEvent breakEvent = CommonHooks.fireBlockBreak(
                level, player.gameMode.getGameModeForPlayer(), player, pos, state
        );
        if (breakEvent.isCanceled()) {
            return InteractionResult.FAIL;
        }

        // A waterlogged block leaves its water behind, and any other block leaves air. Flag 3
        // notifies neighbours and sends the change to clients.
        BlockState replacement = state.getFluidState().createLegacyBlock();
        if (!level.setBlock(pos, replacement, 3)) {
            return InteractionResult.FAIL;
        }

        BlockFireworkEntity entity = BlockFireworkEntity.create(level, pos, state, player);
        if (!level.addFreshEntity(entity)) {
            // If the level rejects the entity, the original state is restored so the block is not
            // lost.
            level.setBlock(pos, state, 3);
            return InteractionResult.FAIL;
        }

        if (!player.hasInfiniteMaterials()) {
            stack.hurtAndBreak(1, player, context.getHand().asEquipmentSlot());
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean isEligible(BlockState state, Level level, BlockPos pos) {
        // Only plain single-block models qualify. The check excludes blocks with block entities,
        // non-model renders, unbreakable blocks with negative destroy speed, two-part blocks such
        // as doors, tall plants and beds, and pistons that are extended or moving.
        return !state.isAir()
                && !state.hasBlockEntity()
                && state.getRenderShape() == RenderShape.MODEL
                && state.getDestroySpeed(level, pos) >= 0.0F
                && !state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && !state.hasProperty(BlockStateProperties.BED_PART)
                && !state.is(Blocks.PISTON_HEAD)
                && !state.is(Blocks.MOVING_PISTON)
                && !isExtendedPiston(state);
    }

    private static boolean isExtendedPiston(BlockState state) {
        return (state.is(Blocks.PISTON) || state.is(Blocks.STICKY_PISTON))
                && state.getValue(BlockStateProperties.EXTENDED);
    }
}
