/*
 * Bundles a player's kick state into one payload and serializes it as int, int, boolean, boolean,
 * int. The reader lambda passes its reads straight into the record constructor in that exact
 * sequence, so the wire layout is fixed by the order of the record components.
 */
package com.zenralix.fansidea.network.kick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 蓄力飞踢状态同步数据包（服务端→客户端）
 * 
 * @param playerId Player entity ID
 * @param chargeLevel 蓄力级别
 * @param isActive 是否处于激活状态
 * @param kickTriggered 飞踢是否已触发
 * @param animationTicks 动画tick计数
 */
public record KickSyncPayload(
    int playerId,
    int chargeLevel,
    boolean isActive,
    boolean kickTriggered,
    int animationTicks
) implements CustomPacketPayload {
    
    public static final Type<KickSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "kick_sync")
    );
    
    /**
     * The encoded form is 14 bytes: three 4-byte ints plus two 1-byte booleans. Swapping isActive
     * and kickTriggered on only one side would silently cross the two flags, because both are
     * booleans and nothing tags them.
     */
    public static final StreamCodec<ByteBuf, KickSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeInt(payload.playerId());
                buf.writeInt(payload.chargeLevel());
                buf.writeBoolean(payload.isActive());
                buf.writeBoolean(payload.kickTriggered());
                buf.writeInt(payload.animationTicks());
            },
            buf -> new KickSyncPayload(
                    buf.readInt(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readInt()
            )
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
