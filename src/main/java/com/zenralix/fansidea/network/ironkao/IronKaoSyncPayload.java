/*
 * A server-to-client snapshot of one entity's iron kao animation: the entity id, whether it is
 * active, the enchantment level and the animation tick count. It is encoded by hand as a
 * fixed-size record.
 */
package com.zenralix.fansidea.network.ironkao;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

//Server to Client

public record IronKaoSyncPayload(
        int entityId, 
        boolean isActive, 
        int level, 
        int animationTicks
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<IronKaoSyncPayload> TYPE =
        new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "iron_kao_sync")
        );

    /**
     * The layout is int, boolean, int, int, which is 4 + 1 + 4 + 4 = 13 bytes per packet. The
     * reader reads the fields in the same order as the writer writes them, so the order in both
     * lambdas must stay identical.
     */
    public static final StreamCodec<ByteBuf, IronKaoSyncPayload> STREAM_CODEC =
        StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.entityId());
                buf.writeBoolean(payload.isActive());
                buf.writeInt(payload.level());
                buf.writeInt(payload.animationTicks());
            },
            buf -> new IronKaoSyncPayload(
                buf.readInt(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt()
            )
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
