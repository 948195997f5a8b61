// Plain stand-in for the host's net.minecraft.world.entity.EntitySpawnReason, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    LOAD, TRIGGERED, SPAWN_ITEM_USE
}
