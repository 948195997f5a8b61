package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Wall variant of the upside-down torch. The model is the wall torch mirrored top to bottom,
 * tilted down with the flame at its lower tip; it hangs on the wall like any wall torch.
 */
public class UpsideDownWallTorchBlock extends WallTorchBlock {
    /**
     * The normal wall torch's flame height 0.92 mirrored; the offset from the centre stays 0.27.
     */
    private static final double FLAME_HEIGHT = 0.08;
    private static final double FLAME_OFFSET = 0.27;

    public UpsideDownWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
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
