/*
 * Carries pitch then yaw as two floats in a custom packet registered under the fan_blade_fire id.
 * The codec writes and reads them in the same order, so both lambdas must change together if a
 * field is added or moved.
 */
package com.zenralix.fansidea.network.fan;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record FanBladeFirePayload(float xRot, float yRot) implements CustomPacketPayload {
    public static final Type<FanBladeFirePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "fan_blade_fire")
    );

    public static final StreamCodec<ByteBuf, FanBladeFirePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Each float takes four bytes, so every encoded packet body is eight bytes long.
                buf.writeFloat(payload.xRot());
                buf.writeFloat(payload.yRot());
            },
            (buf) -> new FanBladeFirePayload(
                    buf.readFloat(),
                    buf.readFloat()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
