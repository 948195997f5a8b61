package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.SlotCakeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * 插槽蛋糕。
 * <p>
 * 手持物品右键空槽的蛋糕会把一个物品插进蛋糕里（由 SlotCakeRenderer 画在蛋糕中央）；其余情况和普通蛋糕一样吃。
 * 蛋糕被吃完或破坏时，插着的物品掉落。
 */
public class SlotCakeBlock extends CakeBlock implements EntityBlock {

    public SlotCakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        // Once the slot holds an item, clicks fall through to the cake's own handling.
        if (stack.isEmpty()
                || !(level.getBlockEntity(pos) instanceof SlotCakeBlockEntity be)
                || !be.getDisplayedItem().isEmpty()) {
            return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
        }
        // Only the server changes the slot; the client reports success so the hand swings.
        if (!level.isClientSide()) {
            be.setDisplayedItem(stack.copyWithCount(1));
            stack.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SlotCakeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client ticks, for the renderer's age. The cast relies on the type check.
        if (!level.isClientSide() || type != ZenraLixFansIdeaBlockEntities.SLOT_CAKE_BLOCK_ENTITY.get()) return null;
        return (lvl, pos, st, be) -> SlotCakeBlockEntity.clientTick(lvl, pos, st, (SlotCakeBlockEntity) be);
    }
}
