// Plain stand-in for the host's net.minecraft.world.item.ProjectileWeaponItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }

    /** The ammo's arrow (a plain arrow for ammo that is no arrow item), owned by the shooter. */
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem arrow ? arrow : (ArrowItem) Items.ARROW;
        return arrowItem.createArrow(level, ammo, shooter, weapon);
    }
}
