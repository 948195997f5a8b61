package com.zenralix.fansidea.enchantment.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class ParonychiaEnchantment {
    public static Enchantment.Builder create(HolderGetter<Item> items) {
        // Boots, single level, feet slot. ParonychiaHandler reads it from the FEET slot; the curse
        // tag comes from ModEnchantmentTagProvider.
        return Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(ItemTags.FOOT_ARMOR_ENCHANTABLE),
                5,
                1,
                Enchantment.dynamicCost(1, 11),
                Enchantment.dynamicCost(21, 11),
                1,
                new EquipmentSlotGroup[]{EquipmentSlotGroup.FEET}
        ));
    }
}
