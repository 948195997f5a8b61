/*
 * Extends the server level so tests can read back each explosion and particle request made on it.
 * `explode` records a `Blast` and still runs the real explosion, while `addParticle` only records.
 */
package com.zenralix.fansidea.block.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A level of the started server that keeps the explosions and particles the mod asks for (every explode form ends in the one kept here).
 * The server does not tick it: tests call {@code tick(() -> true)} on it.
 */
public class RecordingLevel extends ServerLevel {
    /**
     * Gives each instance its own dimension key, test:recording_1, test:recording_2 and so on, so
     * several recording levels can exist on one server.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    public record Blast(Entity source, Vec3 center, float radius, Level.ExplosionInteraction interaction) {
    }

    public record Particle(ParticleOptions options, Vec3 at) {
    }

    public final List<Blast> blasts = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public RecordingLevel(MinecraftServer server) {
        super(server, ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                Identifier.fromNamespaceAndPath("test", "recording_" + COUNT.incrementAndGet())));
    }

    @Override
    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                        float radius, boolean fire, ExplosionInteraction interaction) {
        blasts.add(new Blast(source, new Vec3(x, y, z), radius, interaction));
        // Calling up keeps the real explosion, so blocks and entities are still hit after the
        // record is taken.
        super.explode(source, damageSource, calculator, x, y, z, radius, fire, interaction);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        // Records without calling the superclass.
        particles.add(new Particle(particle, new Vec3(x, y, z)));
    }
}
