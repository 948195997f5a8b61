/*
 * Empty request packet for activating the assembled boat's head. Its unit codec writes no bytes
 * and decodes every incoming packet to one shared instance, so the packet id alone carries the
 * meaning.
 */
package com.zenralix.fansidea.network.boat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 拼装船船头激活请求，不携带数据。
 */
public record AssembledBoatHeadActivatePayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<AssembledBoatHeadActivatePayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "boat_head_activate")
    );

    public static final StreamCodec<ByteBuf, AssembledBoatHeadActivatePayload> STREAM_CODEC = StreamCodec.unit(
            new AssembledBoatHeadActivatePayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
