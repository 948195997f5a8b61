package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.RgbTorchBlockEntity;
import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;
import com.zenralix.fansidea.particle.RgbFlameParticleOptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Torch whose head and flame cycle through the dye colours. The model is drawn by RgbTorchRenderer
 * with the current tint, so the block itself renders nothing.
 */
public class RgbTorchBlock extends TorchBlock implements EntityBlock {
    public RgbTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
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
        spawnParticles(level, pos, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5);
    }

    /**
     * Shared with RgbWallTorchBlock. The flame takes the same phase offset as the renderer, so it
     * shows the head's colour.
     */
    static void spawnParticles(Level level, BlockPos pos, double x, double y, double z) {
        level.addParticle(ParticleTypes.SMOKE, x, y, z, 0.0, 0.0, 0.0);
        level.addParticle(new RgbFlameParticleOptions(RgbTorchColor.phaseOffset(pos)), x, y, z, 0.0, 0.0, 0.0);
    }
}
