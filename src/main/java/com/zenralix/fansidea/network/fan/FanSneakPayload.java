/*
 * Defines an empty packet registered under the fan_sneak id, where the packet's arrival is itself
 * the whole message.
 */
package com.zenralix.fansidea.network.fan;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 客户端按潜行键下车时发给服务端的数据包。
 */
public record FanSneakPayload() implements CustomPacketPayload {
    public static final Type<FanSneakPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "fan_sneak")
    );

    /**
     * A unit codec writes no bytes and decodes every packet to this one shared instance, which
     * works because the record has no fields.
     */
    public static final StreamCodec<ByteBuf, FanSneakPayload> STREAM_CODEC = StreamCodec.unit(new FanSneakPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
