/*
 * Builds the definition of a main-hand weapon enchantment, with a single level, that puts VOMITING
 * on whatever the wielder hits. The POST_ATTACK component names the attacker as the enchanted
 * entity and the victim as the one receiving the effect.
 */
package com.zenralix.fansidea.enchantment.custom;

import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentTarget;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.ApplyMobEffect;

public class GarlicEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Weight 5, max level 1, and anvil cost 1, so level 1 costs between 1 and 21. The minimum
        // and maximum durations are equal, so the duration is fixed, and the amplifier is always
        // 0.
        return Enchantment.enchantment(Enchantment.definition(items.getOrThrow(ItemTags.WEAPON_ENCHANTABLE), 5, 1, Enchantment.dynamicCost(1, 11), Enchantment.dynamicCost(21, 11), 1, EquipmentSlotGroup.MAINHAND))
                .withEffect(EnchantmentEffectComponents.POST_ATTACK, EnchantmentTarget.ATTACKER, EnchantmentTarget.VICTIM, new ApplyMobEffect(HolderSet.direct(ZenraLixFansIdeaEffects.VOMITING), LevelBasedValue.constant(10 * 20), LevelBasedValue.constant(10 * 20), LevelBasedValue.constant(0), LevelBasedValue.constant(0)));
    }
}
