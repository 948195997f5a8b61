package com.zenralix.fansidea.block.custom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Placed form of the hot torch. The burning to ashes is done by the held item (HotTorchItem), so
 * the placed torch adds no behaviour.
 */
public class HotTorchBlock extends TorchBlock {
    public HotTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }
}
