// Plain stand-in for the host's net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 direction, Level level) {
        this(type, level);
        setPos(x, y, z);
        setDeltaMovement(direction.normalize().scale(0.1));
    }
}
