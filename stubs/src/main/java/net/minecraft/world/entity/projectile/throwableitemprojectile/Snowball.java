// Plain stand-in for the host's net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A hit does nothing here; the game's snowball hurts blazes and breaks on impact.
 */
public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }
    public Snowball(Level level, double x, double y, double z, ItemStack stack) { super(EntityTypes.SNOWBALL, x, y, z, level, stack); }
    public Snowball(Level level, LivingEntity owner, ItemStack stack) { super(EntityTypes.SNOWBALL, owner, level, stack); }

    @Override protected Item getDefaultItem() { return Items.SNOWBALL; }
}
