/*
 * Empty request packet for activating the assembled boat's tail, the counterpart of the head
 * request under a separate id. The unit codec sends no bytes and decodes to one shared instance.
 */
package com.zenralix.fansidea.network.boat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 拼装船船尾激活请求，不携带数据。
 */
public record AssembledBoatTailActivatePayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<AssembledBoatTailActivatePayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "boat_tail_activate")
    );

    public static final StreamCodec<ByteBuf, AssembledBoatTailActivatePayload> STREAM_CODEC =
            StreamCodec.unit(new AssembledBoatTailActivatePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
