// Plain stand-in for the host's net.minecraft.network.protocol.Packet, for building and running this mod here; not the host's code.
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T on the receiving side. */
public interface Packet<T> {
}
