/*
 * Makes a wall torch act on entities inside it by passing each one to
 * FurnaceTorchBlock.smeltItemEntity. The entity handling is therefore shared with that class.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceWallTorchBlock extends WallTorchBlock {
    public FurnaceWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        // The block state, position and effect applier are ignored; only the level and the entity
        // are passed on.
        FurnaceTorchBlock.smeltItemEntity(level, entity);
    }
}
