/*
 * Returns an unbuilt Enchantment.Builder for items in the mining-enchantable tag, so the caller
 * can still add effects before building it.
 */
package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class DebrisCollectionEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Mining tools, single level, main hand.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ItemTags.MINING_ENCHANTABLE),
                5,
                1,
                Enchantment.dynamicCost(1, 11),
                Enchantment.dynamicCost(21, 11),
                1,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}
        ));
    }
}
