/*
 * Returns an unbuilt Enchantment.Builder limited to the stapler tag, with three levels and
 * main-hand use.
 */
package com.zenralix.fansidea.enchantment.custom;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;

import net.minecraft.core.HolderGetter;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class MiraculousStrengthEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Staplers only, max level 3, main hand. StaplerItem reads the level when a staple is fired.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ZenraLixFansIdeaItemTagKeys.STAPLER_ENCHANTABLE),
                2,
                3,
                Enchantment.dynamicCost(5, 11),
                Enchantment.dynamicCost(25, 11),
                2,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}
        ));
    }
}
