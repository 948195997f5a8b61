// Plain stand-in for the host's net.minecraft.client.particle.ParticleResources, for building and running this mod here; not the host's code.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleResources {
    /** Builds a particle provider from the sprite set that the particle's JSON definition names. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
