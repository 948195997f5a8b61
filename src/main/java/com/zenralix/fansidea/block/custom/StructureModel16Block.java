/*
 * Each placed block gets a fresh StructureModel16BlockEntity from newBlockEntity. All other
 * behaviour is inherited from the parent block class.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.StructureModel16BlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Binds the 16×16×16 model to its block entity type. Shape and rendering come from
 * AbstractStructureModelBlock.
 */
public class StructureModel16Block extends AbstractStructureModelBlock {
    public StructureModel16Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The entity is built from the given position and state, with nothing else set up here.
        return new StructureModel16BlockEntity(pos, state);
    }
}
