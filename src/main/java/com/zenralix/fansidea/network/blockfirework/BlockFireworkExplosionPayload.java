/*
 * Carries a block firework explosion to the client: the full block state, the explosion position
 * and a long seed. The codec sends the state as its numeric id from the global block state
 * registry, so both sides need the same registry contents for the id to map back to the same
 * state.
 */
package com.zenralix.fansidea.network.blockfirework;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块烟花爆炸事件同步到客户端。
 *
 * 同步完整方块状态，而不是只同步方块种类。
 */
public record BlockFireworkExplosionPayload(
        BlockState blockState,
        double x,
        double y,
        double z,
        long seed
) implements CustomPacketPayload {
    public static final Type<BlockFireworkExplosionPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "block_firework_explosion")
    );

    /**
     * Maps a state to its integer registry id on encode and back again on decode. The id
     * distinguishes block properties as well as the block type.
     */
    private static final StreamCodec<ByteBuf, BlockState> BLOCK_STATE_CODEC = ByteBufCodecs.idMapper(Block.BLOCK_STATE_REGISTRY);
    public static final StreamCodec<ByteBuf, BlockFireworkExplosionPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                BLOCK_STATE_CODEC.encode(buffer, payload.blockState);
                buffer.writeDouble(payload.x);
                buffer.writeDouble(payload.y);
                buffer.writeDouble(payload.z);
                buffer.writeLong(payload.seed);
            },
            buffer -> new BlockFireworkExplosionPayload(
                    BLOCK_STATE_CODEC.decode(buffer), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readLong()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
