/*
 * Defines the ash-death start packet and its byte codec. The encoder writes the entity id, the
 * dimension identifier, three double coordinates, two float sizes and a long seed, and the decoder
 * reads them back in that same order to rebuild the record.
 */
package com.zenralix.fansidea.network.ashdeath;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * 焚魂开始同步数据包。
 *
 * 携带实体、维度、起点、实体尺寸和随机种子。
 */
public record AshDeathPayload(
        int entityId,
        Identifier dimension,
        double x,
        double y,
        double z,
        float width,
        float height,
        long seed
) implements CustomPacketPayload {
    /**
     * Packet id in the tanglanfansidea namespace, matched against the registered payload type on
     * both ends.
     */
    public static final CustomPacketPayload.Type<AshDeathPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "ash_death")
    );

    /**
     * The encoder and decoder must keep the same field order. The fixed-width fields take 4 + 8 +
     * 8 + 8 + 4 + 4 + 8 = 44 bytes, plus the identifier's own variable-length encoding.
     */
    public static final StreamCodec<ByteBuf, AshDeathPayload> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                buf.writeInt(data.entityId);
                Identifier.STREAM_CODEC.encode(buf, data.dimension);
                buf.writeDouble(data.x);
                buf.writeDouble(data.y);
                buf.writeDouble(data.z);
                buf.writeFloat(data.width);
                buf.writeFloat(data.height);
                buf.writeLong(data.seed);
            },
            buf -> new AshDeathPayload(
                    buf.readInt(),
                    Identifier.STREAM_CODEC.decode(buf),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readLong()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
