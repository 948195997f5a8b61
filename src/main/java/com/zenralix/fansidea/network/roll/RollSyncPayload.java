/*
 * Wire form of a roll update: an entity id, an active flag and an animation tick count. It is
 * bound to a registered payload type and decoded into the record that RollSyncHandler reads.
 */
package com.zenralix.fansidea.network.roll;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RollSyncPayload(int playerId, boolean isActive, int animationTicks) implements CustomPacketPayload {
    /**
     * Identifier the payload type is registered under; it must not clash with any other payload's.
     */
    public static final CustomPacketPayload.Type<RollSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "roll_sync"));
    /**
     * Each payload encodes to 9 bytes: a 4-byte id, a 1-byte flag and a 4-byte tick count.
     */
    public static final StreamCodec<ByteBuf, RollSyncPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        buf.writeInt(payload.playerId());
                        buf.writeBoolean(payload.isActive());
                        buf.writeInt(payload.animationTicks());
                    },
                    buf -> new RollSyncPayload(buf.readInt(), buf.readBoolean(), buf.readInt())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
