/*
 * Carries one entity's combo kick animation state from the server to clients: the entity id, the
 * active flag, the level, the remaining combo count, the animation tick and a three-part
 * direction. The codec writes and reads the fields in record order.
 */
package com.zenralix.fansidea.network.combokick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 连环踢动画状态同步包。
 *
 * 携带玩家、激活状态、等级、剩余段数、动画进度和方向。
 */
public record ComboKickSyncPayload(
        int playerId,
        boolean isActive,
        int level,
        int remainingCombo,
        int animationTicks,
        double dirX,
        double dirY,
        double dirZ
) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ComboKickSyncPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "combo_kick_sync")
    );

    /**
     * The layout is fixed at 4 + 1 + 4 + 4 + 4 + 8 + 8 + 8 = 41 bytes. Changing the field order in
     * one lambda without the other would shift every later read.
     */
    public static final StreamCodec<ByteBuf, ComboKickSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // playerId is an entity id, which the client resolves with getEntity.
                buf.writeInt(data.playerId);
                buf.writeBoolean(data.isActive);
                buf.writeInt(data.level);
                buf.writeInt(data.remainingCombo);
                buf.writeInt(data.animationTicks);
                buf.writeDouble(data.dirX);
                buf.writeDouble(data.dirY);
                buf.writeDouble(data.dirZ);
            },
            buf -> new ComboKickSyncPayload(
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
