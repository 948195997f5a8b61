package com.zenralix.fansidea.item.custom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ender Shadow Bow - a plain bow whose arrows carry the ender shadow flag. Where such an arrow
 * lands, EnderShadowHandler blasts, launches the target and teleports the shooter behind it, as
 * the sword does on a hit.
 */
public class EnderShadowBowItem extends BowItem {
    /** Read by EnderShadowHandler.onProjectileImpact. */
    private static final String ENDER_SHADOW_TAG = "tanglanfansidea.ender_shadow";

    public EnderShadowBowItem(Properties properties) {
        super(properties);
    }

    @Override
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit) {
        Projectile projectile = super.createProjectile(level, shooter, weapon, ammo, isCrit);
        // Only arrows are read by the handler; other ammo flies as usual.
        if (projectile instanceof AbstractArrow arrow) {
            arrow.getPersistentData().putBoolean(ENDER_SHADOW_TAG, true);
        }
        return projectile;
    }
}
