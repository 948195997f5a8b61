/*
 * Wall torch that only forwards its flame particle and properties to the vanilla wall torch,
 * adding no behaviour.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.WallTorchBlock;

public class TntWallTorchBlock extends WallTorchBlock{
    public TntWallTorchBlock (SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
    }
}
