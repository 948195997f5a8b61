// Plain stand-in for the host's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A hit does nothing here; the game's pearl breaks on impact and teleports its owner.
 */
public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) { super(type, level); }
    public ThrownEnderpearl(Level level, double x, double y, double z, ItemStack stack) { super(EntityTypes.ENDER_PEARL, x, y, z, level, stack); }
    public ThrownEnderpearl(Level level, LivingEntity owner, ItemStack stack) { super(EntityTypes.ENDER_PEARL, owner, level, stack); }

    @Override protected Item getDefaultItem() { return Items.ENDER_PEARL; }
}
