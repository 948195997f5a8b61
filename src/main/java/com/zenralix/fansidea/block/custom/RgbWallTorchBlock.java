/*
 * Wall-mounted version of the RGB torch. It keeps WallTorchBlock's facing, placement and support
 * rules, but it creates an RgbTorchBlockEntity and has an INVISIBLE render shape, so no block
 * model is drawn and its look comes only from the block entity's rendering. On the client,
 * animateTick places smoke and a tinted flame through RgbTorchBlock.spawnParticles.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.RgbTorchBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Wall variant of the RGB torch, drawn by the same renderer.
 */
public class RgbWallTorchBlock extends WallTorchBlock implements EntityBlock {
    public RgbWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RgbTorchBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Tip of the tilted wall torch, as for the other wall torches.
        Direction opposite = state.getValue(FACING).getOpposite();
        // For example, with FACING north the opposite is south (step z +1), so the particles
        // appear at x+0.5, y+0.92, z+0.77 relative to the block corner.
        RgbTorchBlock.spawnParticles(level, pos,
                pos.getX() + 0.5 + 0.27 * opposite.getStepX(),
                pos.getY() + 0.92,
                pos.getZ() + 0.5 + 0.27 * opposite.getStepZ());
    }
}
