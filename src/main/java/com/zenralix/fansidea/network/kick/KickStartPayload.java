/*
 * Carries a player entity id and an action code, encoded as two 4-byte ints in that order; the
 * reader lambda rebuilds the record by reading them back in the same order.
 */
package com.zenralix.fansidea.network.kick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 蓄力飞踢开始数据包（客户端→服务端）
 * 
 * @param playerId Player entity ID
 * @param action 0=开始蓄力(按下), 1=释放飞踢(松开)
 */
public record KickStartPayload(int playerId, int action) implements CustomPacketPayload {
    
    /**
     * The action field is a plain int, so the codec accepts any int read from the buffer, not only
     * these two constants.
     */
    public static final int ACTION_PRESS = 0;
    public static final int ACTION_RELEASE = 1;
    
    public static final Type<KickStartPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "kick_start")
    );
    
    /**
     * The writer and the reader must stay in step: playerId first, then action, 8 bytes in total.
     * Adding a field means changing both lambdas together.
     */
    public static final StreamCodec<ByteBuf, KickStartPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.playerId());
                buf.writeInt(payload.action());
            },
            buf -> new KickStartPayload(buf.readInt(), buf.readInt())
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
