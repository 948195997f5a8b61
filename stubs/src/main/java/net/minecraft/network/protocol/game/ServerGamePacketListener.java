// Plain stand-in for the host's net.minecraft.network.protocol.game.ServerGamePacketListener, for building and running this mod here; not the host's code.
package net.minecraft.network.protocol.game;

/** Handles game packets on the server. */
public interface ServerGamePacketListener {
}
