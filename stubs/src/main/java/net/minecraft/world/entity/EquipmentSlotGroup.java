// Plain stand-in for the host's net.minecraft.world.entity.EquipmentSlotGroup, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND, FEET, CHEST, HEAD, ARMOR
}
