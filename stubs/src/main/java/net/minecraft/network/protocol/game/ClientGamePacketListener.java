// Plain stand-in for the host's net.minecraft.network.protocol.game.ClientGamePacketListener, for building and running this mod here; not the host's code.
package net.minecraft.network.protocol.game;

/** Handles game packets on the client. */
public interface ClientGamePacketListener {
}
