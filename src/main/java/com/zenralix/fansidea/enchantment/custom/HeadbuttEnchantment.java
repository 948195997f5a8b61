/*
 * Defines an enchantment for head armour in the HEAD slot, with weight 2, a maximum level of 3 and
 * an anvil cost of 2.
 */
package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class HeadbuttEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Costs grow by 11 per level. Level 1 needs between 5 and 25, and level 3 needs between 27
        // and 47.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ItemTags.HEAD_ARMOR_ENCHANTABLE),
                2,
                3,
                Enchantment.dynamicCost(5, 11),
                Enchantment.dynamicCost(25, 11),
                2,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.HEAD}
        ));
    }
}
