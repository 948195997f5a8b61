// Plain stand-in for the host's net.minecraft.world.item.equipment.EquipmentAsset, for building and running this mod here; not the host's code.
package net.minecraft.world.item.equipment;

/** Marker for the keys of equipment (worn model) assets. */
public interface EquipmentAsset {
}
