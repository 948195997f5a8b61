/*
 * Holds a captured box of blocks as a size, a palette of block states and one palette index per
 * cell. The disk codec writes full states, while the network codec sends each palette state as its
 * numeric id and the indices as var-ints. equals and hashCode are written by hand because a
 * record's generated versions would compare the int array by identity.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Vec3i;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block region captured from the world. Indices outside the palette count as air.
 * Stored as palette + IntArray indices.
 * Palette uses full BlockState to preserve all properties (axis, variant, facing, etc.).
 */
public record CapturedRegionData(
        Vec3i size,
        List<BlockState> palette,
        int[] indices
) {
    /**
     * Converts between a stored int stream and a plain array in both directions.
     */
    private static final Codec<int[]> INT_ARRAY_CODEC = Codec.INT_STREAM.xmap(IntStream::toArray, Arrays::stream);
    private static final StreamCodec<RegistryFriendlyByteBuf, int[]> INT_ARRAY_STREAM_CODEC =
            StreamCodec.of(
                    (buf, array) -> buf.writeVarIntArray(array),
                    buf -> buf.readVarIntArray()
            );

    public static final Codec<CapturedRegionData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Vec3i.CODEC.fieldOf("size").forGetter(CapturedRegionData::size),
            BlockState.CODEC.listOf().fieldOf("palette").forGetter(CapturedRegionData::palette),
            INT_ARRAY_CODEC.fieldOf("indices").forGetter(CapturedRegionData::indices)
    ).apply(i, CapturedRegionData::new));

    /**
     * Palette entries are sent as Block.BLOCK_STATE_REGISTRY ids, so both ends must share the same
     * id mapping for states to round-trip.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CapturedRegionData> STREAM_CODEC =
            StreamCodec.composite(
                    Vec3i.STREAM_CODEC,
                    CapturedRegionData::size,
                    ByteBufCodecs.idMapper(Block.BLOCK_STATE_REGISTRY).apply(ByteBufCodecs.list()),
                    CapturedRegionData::palette,
                    INT_ARRAY_STREAM_CODEC,
                    CapturedRegionData::indices,
                    CapturedRegionData::new
            );

    public int volume() {
        // Cell count as an int product; for example, a size of 3, 2, 4 gives 24.
        return size.getX() * size.getY() * size.getZ();
    }

    public boolean isAir(int index) {
        // With a palette of two states, 0 and 1 are blocks, while -1 or 2 read as air.
        return index < 0 || index >= palette.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CapturedRegionData other) {
            return this.size.equals(other.size)
                    && this.palette.equals(other.palette)
                    && Arrays.equals(this.indices, other.indices);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three parts that equals compares, hashing the array by content, so equal
        // regions always hash alike.
        return 31 * (31 * this.size.hashCode() + this.palette.hashCode()) + Arrays.hashCode(this.indices);
    }
}
