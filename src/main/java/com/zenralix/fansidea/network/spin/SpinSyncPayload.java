/*
 * Wire form of a spin update, carrying an entity id, an active flag and a tick count. It sits
 * under its own payload type and is consumed by SpinSyncHandler.
 */
package com.zenralix.fansidea.network.spin;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SpinSyncPayload(int entityId, boolean isActive, int animationTicks) implements CustomPacketPayload {
    /**
     * Registration key for this payload; a second payload under the same identifier would collide.
     */
    public static final CustomPacketPayload.Type<SpinSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "spin_sync"));
    /**
     * Nine bytes per payload: an int id, a boolean and an int tick count.
     */
    public static final StreamCodec<ByteBuf, SpinSyncPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        buf.writeInt(payload.entityId());
                        buf.writeBoolean(payload.isActive());
                        buf.writeInt(payload.animationTicks());
                    },
                    buf -> new SpinSyncPayload(buf.readInt(), buf.readBoolean(), buf.readInt())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
