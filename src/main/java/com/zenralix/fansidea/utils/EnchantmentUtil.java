/*
 * Deals enchantment-aware damage from an item to a living target on the server.
 * hurtWithEnchantments first lets the item's enchantments adjust the base damage and hurts the
 * target. It then runs the post-attack enchantment effects only when the hurt succeeded. The two
 * halves can also be called on their own.
 */
package com.zenralix.fansidea.utils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class EnchantmentUtil {
    /**
     * Sums the item's main-hand attack damage modifiers starting from 0, so an entity's own base
     * attack damage is not part of the result.
     */
    public static double getAttackDamage(ItemStack source) {
        return source.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 0.0, EquipmentSlot.MAINHAND);
    }

    public static boolean hurtWithEnchantments(ServerLevel serverLevel, ItemStack source, LivingEntity target, DamageSource damageSource, double baseDamage) {
        boolean hurt = hurtWithEnchantmentsWithoutPostAttack(serverLevel, source, target, damageSource, baseDamage);
        if (hurt) {
            doPostAttackEffects(serverLevel, source, target, damageSource);
            return true;
        }
        return false;
    }

    public static boolean hurtWithEnchantmentsWithoutPostAttack(ServerLevel serverLevel, ItemStack source, LivingEntity target, DamageSource damageSource, double baseDamage) {
        float enchantedDamage = EnchantmentHelper.modifyDamage(serverLevel, source, target, damageSource, (float) baseDamage);
        return target.hurtServer(serverLevel, damageSource, enchantedDamage);
    }

    public static void doPostAttackEffects(ServerLevel serverLevel, ItemStack source, LivingEntity target, DamageSource damageSource) {
        // The on-break callback is empty, so nothing extra happens if the item breaks during these
        // effects.
        EnchantmentHelper.doPostAttackEffectsWithItemSourceOnBreak(serverLevel, target, damageSource, source, item -> {});
    }
}
