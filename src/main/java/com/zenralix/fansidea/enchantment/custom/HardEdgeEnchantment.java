/*
 * Returns an unbuilt Enchantment.Builder limited to the chair-leg tag, with three levels and
 * main-hand use.
 */
package com.zenralix.fansidea.enchantment.custom;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;

import net.minecraft.core.HolderGetter;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class HardEdgeEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Chair legs only, max level 3. The level goes with the chair leg when it is placed.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ZenraLixFansIdeaItemTagKeys.CHAIR_LEG_ENCHANTABLE),
                2,
                3,
                Enchantment.dynamicCost(5, 11),
                Enchantment.dynamicCost(25, 11),
                2,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}
        ));
    }
}
