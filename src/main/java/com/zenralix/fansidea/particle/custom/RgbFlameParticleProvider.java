/*
 * Builds RGB flame particles from their options, giving each one a sprite drawn from the supplied
 * sprite set.
 */
package com.zenralix.fansidea.particle.custom;

import com.zenralix.fansidea.particle.RgbFlameParticleOptions;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.util.RandomSource;

public class RgbFlameParticleProvider implements ParticleProvider<RgbFlameParticleOptions> {
    private final SpriteSet sprites;

    public RgbFlameParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(RgbFlameParticleOptions options, ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
        // A random sprite is picked for each particle, and the options' phase offset is passed
        // through unchanged.
        return new RgbFlameParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, options.phaseOffset(), this.sprites.get(random));
    }
}
