/*
 * A block entity with no fields or behaviour beyond the base class; its constructor only binds the
 * RGB_TORCH_BLOCK_ENTITY type to the given position and block state.
 */
package com.zenralix.fansidea.block.entity;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RgbTorchBlockEntity extends BlockEntity {
    public RgbTorchBlockEntity(BlockPos pos, BlockState state) {
        super(ZenraLixFansIdeaBlockEntities.RGB_TORCH_BLOCK_ENTITY.get(), pos, state);
    }
}
