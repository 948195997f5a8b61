/*
 * Returns an unbuilt Enchantment.Builder for the weapon-enchantable tag, usable from the main hand
 * at one level.
 */
package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class ReleaseWaterEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Main-hand weapons, single level. SpecialAttackHandler acts on it when a creeper is hit.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ItemTags.WEAPON_ENCHANTABLE),
                5,
                1,
                Enchantment.dynamicCost(1, 11),
                Enchantment.dynamicCost(21, 11),
                1,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}
        ));
    }
}
