// Plain stand-in for the host's net.minecraft.world.entity.EntitySpawnRequest, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean fromLoad) {
}
