/*
 * Floor torch that only passes its flame particle and properties to the vanilla torch, adding no
 * behaviour.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.TorchBlock;

public class TntTorchBlock extends TorchBlock{
    public TntTorchBlock(SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
    }
}
