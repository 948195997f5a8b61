// Plain stand-in for the host's net.minecraft.world.item.equipment.ArmorMaterials, for building and running this mod here; not the host's code.
package net.minecraft.world.item.equipment;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public interface ArmorMaterials {
    ArmorMaterial COPPER = material(11, 2, 1, 8, 0.0F, "copper", EquipmentAssets.COPPER);
    ArmorMaterial IRON = material(15, 2, 2, 9, 0.0F, "iron", EquipmentAssets.IRON);
    ArmorMaterial GOLD = material(7, 2, 1, 25, 0.0F, "gold", EquipmentAssets.GOLD);
    ArmorMaterial DIAMOND = material(33, 3, 3, 10, 2.0F, "diamond", EquipmentAssets.DIAMOND);
    ArmorMaterial NETHERITE = material(37, 3, 3, 15, 3.0F, "netherite", EquipmentAssets.NETHERITE);

    /**
     * Only helmet and boots get defense, and all materials use the generic equip sound and zero
     * knockback resistance, unlike the host's materials.
     */
    private static ArmorMaterial material(int durability, int helmet, int boots, int enchantability, float toughness, String name, ResourceKey<EquipmentAsset> asset) {
        TagKey<Item> repair = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("repairs_" + name + "_armor"));
        return new ArmorMaterial(durability, Map.of(ArmorType.HELMET, helmet, ArmorType.BOOTS, boots), enchantability,
                SoundEvents.ARMOR_EQUIP_GENERIC, toughness, 0.0F, repair, asset);
    }
}
