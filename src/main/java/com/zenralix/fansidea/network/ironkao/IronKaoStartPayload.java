/*
 * An empty client-to-server signal asking the server to start the iron kao animation; it carries
 * no data, because the server reads the level from the sender's equipment.
 */
package com.zenralix.fansidea.network.ironkao;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

//Client to Server

public record IronKaoStartPayload() implements CustomPacketPayload {
    /**
     * The identifier uses the tanglanfansidea namespace, which both sides must register.
     */
    public static final CustomPacketPayload.Type<IronKaoStartPayload> TYPE =
        new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "iron_kao_start")
        );

    /**
     * The unit codec writes no bytes and always decodes to this one instance.
     */
    public static final StreamCodec<ByteBuf, IronKaoStartPayload> STREAM_CODEC =
        StreamCodec.unit(new IronKaoStartPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
