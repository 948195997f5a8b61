// Plain stand-in for the host's net.minecraft.client.resources.model.EquipmentClientInfo, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

public class EquipmentClientInfo {
    public enum LayerType {
        HUMANOID,
        HUMANOID_LEGGINGS
    }
}
