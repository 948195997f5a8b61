/*
 * Defines an empty packet under the headbutt_start id that asks the server to begin a headbutt or
 * add a strike. The unit codec sends no bytes, and every decode yields the same shared instance.
 */
package com.zenralix.fansidea.network.headbutt;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeadbuttStartPayload() implements CustomPacketPayload {
    public static final Type<HeadbuttStartPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "headbutt_start")
    );
    public static final StreamCodec<ByteBuf, HeadbuttStartPayload> STREAM_CODEC =
            StreamCodec.unit(new HeadbuttStartPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
