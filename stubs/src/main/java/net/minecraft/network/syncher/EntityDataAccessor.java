// Plain stand-in for the host's net.minecraft.network.syncher.EntityDataAccessor, for building and running this mod here; not the host's code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
