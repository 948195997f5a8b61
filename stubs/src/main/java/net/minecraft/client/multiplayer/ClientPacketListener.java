// Plain stand-in for the host's net.minecraft.client.multiplayer.ClientPacketListener, for building and running this mod here; not the host's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

/** The client's connection; sent packets are kept in order. */
public class ClientPacketListener {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) { this.sent.add(packet); }

    public List<Packet<?>> getSentPackets() { return this.sent; }
}
