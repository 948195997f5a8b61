// Plain stand-in for the host's net.minecraft.core.particles.GeyserParticleOptions, for building and running this mod here; not the host's code.
package net.minecraft.core.particles;

public class GeyserParticleOptions implements ParticleOptions {
    private final ParticleType<GeyserParticleOptions> type;
    private final int height;

    public GeyserParticleOptions(ParticleType<GeyserParticleOptions> type, int height) { this.type = type; this.height = height; }

    @Override public ParticleType<GeyserParticleOptions> getType() { return type; }
}
