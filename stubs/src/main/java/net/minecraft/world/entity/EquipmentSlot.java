// Plain stand-in for the host's net.minecraft.world.entity.EquipmentSlot, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, CHEST, HEAD, BODY
}
