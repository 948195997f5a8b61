package com.zenralix.fansidea.particle.custom;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public class VomitingRainbowParticleProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public VomitingRainbowParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
        // The rainbow colours come from the sprites; the particle drifts along the given motion
        // (VomitingEffect sends the look direction) and slows down.
        return new FlameParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites.get(random));
    }
}
