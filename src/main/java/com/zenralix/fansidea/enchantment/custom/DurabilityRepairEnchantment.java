/*
 * Builds the definition of an armor enchantment whose ITEM_DAMAGE effect lowers each durability
 * loss by one point per enchantment level. It can be applied to anything tagged armor-enchantable
 * and takes effect in the armor slots.
 */
package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.AddValue;

public class DurabilityRepairEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Weight 5, max level 3, anvil cost 2; at level 2 the enchanting cost range is 20 to 40,
        // and perLevel(-1) adds -2 to each item damage amount.
        return Enchantment.enchantment(
                Enchantment.definition(
                        items.getOrThrow(ItemTags.ARMOR_ENCHANTABLE),
                        5,
                        3,
                        Enchantment.dynamicCost(10, 10),
                        Enchantment.dynamicCost(30, 10),
                        2,
                        EquipmentSlotGroup.ARMOR
                )
        ).withEffect(EnchantmentEffectComponents.ITEM_DAMAGE, new AddValue(LevelBasedValue.perLevel(-1.0F)));
    }
}
