// Plain stand-in for the host's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A hit does nothing here; the game's egg breaks on impact and sometimes hatches chickens.
 */
public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) { super(type, level); }
    public ThrownEgg(Level level, double x, double y, double z, ItemStack stack) { super(EntityTypes.EGG, x, y, z, level, stack); }
    public ThrownEgg(Level level, LivingEntity owner, ItemStack stack) { super(EntityTypes.EGG, owner, level, stack); }

    @Override protected Item getDefaultItem() { return Items.EGG; }
}
