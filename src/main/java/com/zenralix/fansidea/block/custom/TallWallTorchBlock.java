package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wall variant of the tall torch: a 16-pixel stick tilted 22.5° away from the wall.
 */
public class TallWallTorchBlock extends WallTorchBlock {
    /**
     * Tip of the 16-pixel stick (y 3.5 + 16·cos 22.5°, 16·sin 22.5° from the wall), with the flame
     * placed above it as on the normal wall torch.
     */
    private static final double FLAME_HEIGHT = 1.27;
    private static final double FLAME_OFFSET = 0.13;

    public TallWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING points away from the wall, so the shape sits against the opposite side.
        return switch (state.getValue(FACING)) {
            case NORTH -> Block.box(5.5, 3.0, 11.0, 10.5, 19.0, 16.0);
            case SOUTH -> Block.box(5.5, 3.0, 0.0, 10.5, 19.0, 5.0);
            case WEST -> Block.box(11.0, 3.0, 5.5, 16.0, 19.0, 10.5);
            default -> Block.box(0.0, 3.0, 5.5, 5.0, 19.0, 10.5);
        };
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Direction opposite = state.getValue(FACING).getOpposite();
        double x = pos.getX() + 0.5 + FLAME_OFFSET * opposite.getStepX();
        double y = pos.getY() + FLAME_HEIGHT;
        double z = pos.getZ() + 0.5 + FLAME_OFFSET * opposite.getStepZ();
        level.addParticle(ParticleTypes.SMOKE, x, y, z, 0.0, 0.0, 0.0);
        level.addParticle(this.flameParticle, x, y, z, 0.0, 0.0, 0.0);
    }
}
