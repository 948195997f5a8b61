// Plain stand-in for the host's net.minecraft.client.particle.ParticleEngine, for building and running this mod here; not the host's code.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Runs client particles; emitters show nothing here. */
public class ParticleEngine {
    public void createTrackingEmitter(Entity entity, ParticleOptions options, int lifetime) {
    }
}
