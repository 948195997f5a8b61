// Plain stand-in for the host's net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends AbstractHurtingProjectile {
    private ItemStack item = ItemStack.EMPTY;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }
    public SmallFireball(Level level, double x, double y, double z, Vec3 direction) { super(EntityTypes.SMALL_FIREBALL, x, y, z, direction, level); }

    public void setItem(ItemStack stack) { this.item = stack.copy(); }
}
