// Plain stand-in for the host's net.minecraft.world.level.ServerExplosion, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** An explosion a server level was asked for: where, how big, by whom; nothing is destroyed here. */
public class ServerExplosion implements Explosion {
    private final ServerLevel level;
    private final @Nullable Entity source;
    private final Vec3 center;
    private final float radius;

    public ServerExplosion(ServerLevel level, @Nullable Entity source, @Nullable DamageSource damageSource, Vec3 center, float radius) {
        this.level = level; this.source = source; this.center = center; this.radius = radius;
    }

    @Override public ServerLevel level() { return level; }
    @Override public Vec3 center() { return center; }
    @Override public float radius() { return radius; }
    @Override public @Nullable Entity getDirectSourceEntity() { return source; }
}
