/*
 * Tracks the first corner of a region selection, with null meaning none has been chosen yet.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public record RegionSelectionData(@Nullable BlockPos firstPos) {
    public static final RegionSelectionData EMPTY = new RegionSelectionData(null);

    /**
     * A null position is written as a missing first_pos field, and a missing field decodes back to
     * null, so EMPTY round-trips.
     */
    public static final Codec<RegionSelectionData> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockPos.CODEC.optionalFieldOf("first_pos").forGetter(data -> Optional.ofNullable(data.firstPos()))
    ).apply(i, optional -> new RegionSelectionData(optional.orElse(null))));

    /**
     * Sends a presence flag, then the position when it is present, mapping to and from null the
     * same way as the disk codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RegionSelectionData> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
                    data -> Optional.ofNullable(data.firstPos()),
                    optional -> new RegionSelectionData(optional.orElse(null))
            );

    public boolean hasFirst() {
        return this.firstPos != null;
    }

    /**
     * Ignores the current position and returns the shared EMPTY instance.
     */
    public RegionSelectionData clear() {
        return EMPTY;
    }
}
