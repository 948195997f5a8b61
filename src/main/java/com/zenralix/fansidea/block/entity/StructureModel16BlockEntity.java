/*
 * A concrete subclass of AbstractStructureModelBlockEntity whose only code is a constructor that
 * passes the STRUCTURE_MODEL_16_BLOCK_ENTITY type with the given position and block state.
 */
package com.zenralix.fansidea.block.entity;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class StructureModel16BlockEntity extends AbstractStructureModelBlockEntity {
    public StructureModel16BlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.STRUCTURE_MODEL_16_BLOCK_ENTITY.get(), pos, blockState);
    }
}
