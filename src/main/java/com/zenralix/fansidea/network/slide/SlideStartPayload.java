/*
 * Wraps only a player entity id, written and read as a single 4-byte int, so the payload carries
 * nothing beyond which entity it names.
 */
package com.zenralix.fansidea.network.slide;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 滑铲开始数据包（客户端→服务端）
 * 
 * @param playerId Player entity ID
 */
public record SlideStartPayload(int playerId) implements CustomPacketPayload {
    
    public static final Type<SlideStartPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "slide_start")
    );
    
    /**
     * Both lambdas are single expressions because there is only one field, and the encoded form is
     * exactly 4 bytes.
     */
    public static final StreamCodec<ByteBuf, SlideStartPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeInt(payload.playerId()),
            buf -> new SlideStartPayload(buf.readInt())
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
