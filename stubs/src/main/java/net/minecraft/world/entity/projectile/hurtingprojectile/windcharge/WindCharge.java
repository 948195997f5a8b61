// Plain stand-in for the host's net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends AbstractHurtingProjectile {
    public WindCharge(EntityType<? extends WindCharge> type, Level level) { super(type, level); }
    public WindCharge(Level level, double x, double y, double z, Vec3 direction) { super(EntityTypes.WIND_CHARGE, x, y, z, direction, level); }
}
