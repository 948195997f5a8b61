package com.zenralix.fansidea.block.custom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Wall form of the hot torch; like the standing form, it adds no behaviour.
 */
public class HotWallTorchBlock extends WallTorchBlock {
    public HotWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }
}
