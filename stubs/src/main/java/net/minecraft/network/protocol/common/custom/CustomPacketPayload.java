// Plain stand-in for the host's net.minecraft.network.protocol.common.custom.CustomPacketPayload, for building and running this mod here; not the host's code.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A mod's packet body; its Type names the channel both sides register. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
