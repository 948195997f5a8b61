/*
 * Pairs a player entity id with a single active flag and encodes them as a 4-byte int followed by
 * a 1-byte boolean, 5 bytes in all.
 */
package com.zenralix.fansidea.network.slide;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 滑铲状态同步数据包（服务端→客户端）
 * 
 * @param playerId Player entity ID
 * @param isActive 是否正在滑铲
 */
public record SlideSyncPayload(int playerId, boolean isActive) implements CustomPacketPayload {
    
    public static final Type<SlideSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "slide_sync")
    );
    
    /**
     * The reads mirror the writes, so readInt must come before readBoolean. Reversing either side
     * would read the flag byte as the first byte of the id.
     */
    public static final StreamCodec<ByteBuf, SlideSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.playerId());
                buf.writeBoolean(payload.isActive());
            },
            buf -> new SlideSyncPayload(
                    buf.readInt(),
                    buf.readBoolean()
            )
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
