// Plain stand-in for the host's net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket, for building and running this mod here; not the host's code.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerGamePacketListener;

/** Carries a mod payload from the client to the server. */
public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<ServerGamePacketListener> {
}
