/*
 * Wall variant of the mob torch. It delegates entry and scheduled ticks to MobTorchBlock's static
 * helpers, so both forms share the same trigger, spawn and cooldown cycle on the same TRIGGERED
 * property.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class MobWallTorchBlock extends WallTorchBlock {
    public MobWallTorchBlock(SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
        // The parent supplies the default FACING; only TRIGGERED is forced false here.
        this.registerDefaultState(this.defaultBlockState().setValue(MobTorchBlock.TRIGGERED, false));
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        MobTorchBlock.tryTrigger(state, level, pos, entity);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        MobTorchBlock.handleScheduledTick(state, level, pos);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This override does not call super, so FACING has to be added again alongside TRIGGERED.
        // Without it the wall torch would lose its orientation property.
        builder.add(FACING, MobTorchBlock.TRIGGERED);
    }
}
