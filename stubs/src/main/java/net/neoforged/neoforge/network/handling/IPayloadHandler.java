// Plain stand-in for the host's net.neoforged.neoforge.network.handling.IPayloadHandler, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
