// Plain stand-in for the host's net.minecraft.server.network.ServerGamePacketListenerImpl, for building and running this mod here; not the host's code.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's server-side connection. Packets sent to the client go nowhere here (there is no client). */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) { }
}
