/*
 * Sends a snapshot of one living entity's headbutt state from server to client under the
 * headbutt_sync id. It holds the entity id, active flag, phase, animation tick count and completed
 * strike count. The codec writes and reads these fields in one fixed order, so adding or
 * reordering a field means changing both lambdas together.
 */
package com.zenralix.fansidea.network.headbutt;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeadbuttSyncPayload(int entityId, boolean isActive, int phase, int animationTicks, int completedStrikes) implements CustomPacketPayload {
    public static final Type<HeadbuttSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "headbutt_sync")
    );

    public static final StreamCodec<ByteBuf, HeadbuttSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Four ints of four bytes each plus a one-byte boolean make every packet body 17
                // bytes.
                buf.writeInt(payload.entityId());
                buf.writeBoolean(payload.isActive());
                buf.writeInt(payload.phase());
                buf.writeInt(payload.animationTicks());
                buf.writeInt(payload.completedStrikes());
            },
            (buf) -> new HeadbuttSyncPayload(
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
