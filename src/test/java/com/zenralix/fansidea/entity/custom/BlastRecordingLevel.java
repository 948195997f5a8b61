/*
 * Provides a server level for tests that records explosions instead of running them. Each explode
 * call appends its centre and radius to two public lists, so a test can trigger a blast and then
 * read back where and how large it was.
 */
package com.zenralix.fansidea.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.phys.Vec3;

/** A level of the server (not ticked by it) that keeps the centre and radius of every explosion asked of it. */
public class BlastRecordingLevel extends ServerLevel {
    /**
     * Parallel to radii, so index i in both lists describes the same explode call, in call order.
     */
    public final List<Vec3> explosions = new ArrayList<>();
    public final List<Float> radii = new ArrayList<>();

    /**
     * Builds a level key under the "dimension" registry with namespace "test" and the given name,
     * so tests that need more than one level should give each a different name.
     */
    public BlastRecordingLevel(MinecraftServer server, String name) {
        super(server, ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                Identifier.fromNamespaceAndPath("test", name)));
    }

    /**
     * Only records the call: it does not call the parent, so no blocks break and no entities are
     * hurt, and the fire flag and interaction mode are ignored.
     */
    @Override
    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                        float radius, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new Vec3(x, y, z));
        radii.add(radius);
    }
}
