/*
 * Registered under the hook_fire id, this packet carries pitch then yaw as two floats. The codec
 * writes and reads them in that order, so both lambdas must change together.
 */
package com.zenralix.fansidea.network.hook;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 客户端按开火键发给服务端的数据包。
 * 包含客户端的视角朝向。
 */
public record HookFirePayload(float xRot, float yRot) implements CustomPacketPayload {
    public static final Type<HookFirePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "hook_fire")
    );

    public static final StreamCodec<ByteBuf, HookFirePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Eight bytes in all; HookFireHandler passes the decoded angles unchanged to
                // shootFromRotation.
                buf.writeFloat(payload.xRot());
                buf.writeFloat(payload.yRot());
            },
            (buf) -> new HookFirePayload(
                    buf.readFloat(),
                    buf.readFloat()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
