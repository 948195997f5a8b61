/*
 * Defines an enchantment for chest armour in the CHEST slot, with weight 2, a maximum level of 3
 * and an anvil cost of 1.
 */
package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class IronKaoEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // The base costs are lower than those of the foot and head variants. Level 1 spans 1 to
        // 21, level 2 spans 12 to 32, and level 3 spans 23 to 43, each step adding 11.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ItemTags.CHEST_ARMOR_ENCHANTABLE),
                2,
                3,
                Enchantment.dynamicCost(1, 11),
                Enchantment.dynamicCost(21, 11),
                1,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.CHEST}
        ));
    }
}
