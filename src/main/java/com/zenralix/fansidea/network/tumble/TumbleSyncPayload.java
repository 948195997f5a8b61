/*
 * Carries one player's tumble state to the other side of the connection as a custom payload under
 * the tanglanfansidea:tumble_sync id. The state is the player's entity id, an active flag, an
 * animation tick count and two damage flags. STREAM_CODEC writes these five fields in a fixed
 * order and reads them back in that same order.
 */
package com.zenralix.fansidea.network.tumble;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TumbleSyncPayload(
        int playerId,
        boolean isActive,
        int animationTicks,
        boolean damageTriggered,
        boolean damageApplied) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TumbleSyncPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "tumble_sync"));

    public static final StreamCodec<ByteBuf, TumbleSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Two 4-byte ints and three 1-byte booleans make a fixed 11-byte body. The reader
                // must match this order exactly, or every later field is misread.
                buf.writeInt(payload.playerId);
                buf.writeBoolean(payload.isActive);
                buf.writeInt(payload.animationTicks);
                buf.writeBoolean(payload.damageTriggered);
                buf.writeBoolean(payload.damageApplied);
            },
            buf -> new TumbleSyncPayload(
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
