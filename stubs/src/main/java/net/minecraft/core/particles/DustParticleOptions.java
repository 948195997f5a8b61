// Plain stand-in for the host's net.minecraft.core.particles.DustParticleOptions, for building and running this mod here; not the host's code.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
    public static final DustParticleOptions REDSTONE = new DustParticleOptions(0xFF0000, 1.0F);
    private final int color;
    private final float scale;

    public DustParticleOptions(int color, float scale) { this.color = color; this.scale = scale; }

    @Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
