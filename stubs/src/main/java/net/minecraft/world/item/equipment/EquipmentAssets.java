// Plain stand-in for the host's net.minecraft.world.item.equipment.EquipmentAssets, for building and running this mod here; not the host's code.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface EquipmentAssets {
    ResourceKey<? extends Registry<EquipmentAsset>> ROOT_ID = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset"));
    ResourceKey<EquipmentAsset> COPPER = key("copper");
    ResourceKey<EquipmentAsset> IRON = key("iron");
    ResourceKey<EquipmentAsset> GOLD = key("gold");
    ResourceKey<EquipmentAsset> DIAMOND = key("diamond");
    ResourceKey<EquipmentAsset> NETHERITE = key("netherite");

    static ResourceKey<EquipmentAsset> key(String name) { return ResourceKey.create(ROOT_ID, Identifier.withDefaultNamespace(name)); }
}
