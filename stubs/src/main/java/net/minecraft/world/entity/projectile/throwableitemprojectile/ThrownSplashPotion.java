// Plain stand-in for the host's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Adds no impact behaviour, unlike the game's splash potion, which on impact applies its effects
 * nearby.
 */
public class ThrownSplashPotion extends ThrowableItemProjectile {
    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) { super(type, level); }
    public ThrownSplashPotion(Level level, double x, double y, double z, ItemStack stack) { super(EntityTypes.SPLASH_POTION, x, y, z, level, stack); }
    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack stack) { super(EntityTypes.SPLASH_POTION, owner, level, stack); }

    @Override protected Item getDefaultItem() { return Items.SPLASH_POTION; }
}
