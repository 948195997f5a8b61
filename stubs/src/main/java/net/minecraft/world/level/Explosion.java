// Plain stand-in for the host's net.minecraft.world.level.Explosion, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.jspecify.annotations.Nullable;

public interface Explosion {
    static DamageSource getDefaultDamageSource(Level level, @Nullable Entity source) {
        return level.damageSources().explosion(source, source);
    }

    net.minecraft.server.level.ServerLevel level();

    net.minecraft.world.phys.Vec3 center();

    float radius();

    /** The entity that exploded or was the projectile, if any. */
    @Nullable Entity getDirectSourceEntity();

    /** The living entity behind the explosion; none is tracked here. */
    default @Nullable LivingEntity getIndirectSourceEntity() { return null; }
}
