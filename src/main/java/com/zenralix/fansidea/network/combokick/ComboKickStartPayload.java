/*
 * Empty packet the client sends to ask the server to begin a combo kick. The unit codec writes
 * nothing and decodes to one fixed instance, so every check happens in the start handler.
 */
package com.zenralix.fansidea.network.combokick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 连环踢开始请求数据包。
 *
 * 不携带数据，只表示客户端请求开始连环踢。
 */
public record ComboKickStartPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ComboKickStartPayload> TYPE = new CustomPacketPayload.Type<>(
        Identifier.fromNamespaceAndPath("tanglanfansidea", "combo_kick_start")
    );

    public static final StreamCodec<ByteBuf, ComboKickStartPayload> STREAM_CODEC = StreamCodec.unit(
        new ComboKickStartPayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
