/*
 * Places a model block whose type each subclass supplies through getBlock, then hands the stack's
 * captured region to the new block entity. useOn runs in a fixed order: check the data, check
 * placement, set the block, pass on the data, and take one item. An exit before setBlock leaves
 * both the world and the stack unchanged.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.block.entity.AbstractStructureModelBlockEntity;
import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 结构模型物品基类。
 * <p>对着方块使用时放下 getBlock() 对应的模型方块，并把物品上捕获的区域（CAPTURED_REGION）
 * 交给它的方块实体，方块就按这份数据显示缩小的结构并得到对应的形状。</p>
 */
public abstract class AbstractStructureModelItem extends Item {
    public AbstractStructureModelItem(Properties properties) {
        super(properties);
    }

    /**
     * Subclasses choose the placed block. Its block entity should be an
     * AbstractStructureModelBlockEntity to receive the data.
     */
    protected abstract Block getBlock();

    /**
     * A model with no captured region has nothing to show, so it is not placed.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getItemInHand();
        CapturedRegionData data = stack.get(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get());
        if (data == null) {
            // PASS lets the use fall through to other behavior instead of reporting a failure.
            return InteractionResult.PASS;
        }
        // The placement context turns the click into the target position next to or at the clicked
        // block.
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        // This fails when the target position cannot be replaced.
        if (!placeContext.canPlace()) {
            return InteractionResult.FAIL;
        }
        Level level = placeContext.getLevel();
        BlockPos pos = placeContext.getClickedPos();
        // getStateForPlacement may return null to refuse placement. The null check below covers
        // that case.
        BlockState state = getBlock().getStateForPlacement(placeContext);
        if (state == null || !level.setBlock(pos, state, Block.UPDATE_ALL)) {
            return InteractionResult.FAIL;
        }
        // If the block entity has another type, the block stays without data but the item is still
        // taken.
        if (level.getBlockEntity(pos) instanceof AbstractStructureModelBlockEntity blockEntity) {
            blockEntity.setCapturedData(data);
        }
        // The item is consumed only after a successful setBlock. ItemStack.consume does not shrink
        // the stack for a player with infinite materials.
        stack.consume(1, placeContext.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
