// Plain stand-in for the host's net.minecraft.core.particles.ParticleOptions, for building and running this mod here; not the host's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
