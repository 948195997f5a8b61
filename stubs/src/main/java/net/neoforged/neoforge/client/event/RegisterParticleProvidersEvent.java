// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleResources;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects particle providers that take the particle's sprite set. */
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleResources.SpriteParticleRegistration<?>> spriteSets = new IdentityHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleResources.SpriteParticleRegistration<T> registration) {
        spriteSets.put(type, registration);
    }

    public Map<ParticleType<?>, ParticleResources.SpriteParticleRegistration<?>> getSpriteSets() { return Collections.unmodifiableMap(spriteSets); }
}
