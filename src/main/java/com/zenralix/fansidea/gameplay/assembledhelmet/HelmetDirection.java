/*
 * Names the five slots of a helmet, with UP the slot that holds a nested helmet. CODEC stores a
 * slot by its lowercase name, while STREAM_CODEC sends it through writeEnum by ordinal, so the
 * network form depends on the declaration order. The runtime handles slots in that same order.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/** Stable slots around a helmet. {@link #UP} is the recursive helmet-nesting slot. */
public enum HelmetDirection implements StringRepresentable {
    FRONT("front"),
    BACK("back"),
    LEFT("left"),
    RIGHT("right"),
    UP("up");

    public static final Codec<HelmetDirection> CODEC = StringRepresentable.fromEnum(HelmetDirection::values);

    public static final StreamCodec<RegistryFriendlyByteBuf, HelmetDirection> STREAM_CODEC = StreamCodec.of(
            (buffer, value) -> buffer.writeEnum(value),
            buffer -> buffer.readEnum(HelmetDirection.class)
    );

    private final String serializedName;

    HelmetDirection(String serializedName) {
        this.serializedName = serializedName;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }
}
