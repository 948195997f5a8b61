/*
 * Four battledore modes, stored on the item and cycled in declaration order.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public enum BattledoreMode {
    LIFT,
    CLEAR,
    SMASH,
    VERTICAL;

    /**
     * Saved as the ordinal, so reordering or inserting constants changes what saved stacks decode
     * to. values()[i] requires i to be in 0 to 3.
     */
    public static final Codec<BattledoreMode> CODEC = Codec.INT.xmap(i -> values()[i], Enum::ordinal);
    public static final StreamCodec<RegistryFriendlyByteBuf, BattledoreMode> STREAM_CODEC =
            StreamCodec.of((buf, mode) -> buf.writeEnum(mode), buf -> buf.readEnum(BattledoreMode.class));

    public BattledoreMode next() {
        // Wraps around: VERTICAL has ordinal 3, and (3 + 1) % 4 = 0 gives LIFT.
        return values()[(ordinal() + 1) % values().length];
    }

    public String getDescriptionKey() {
        return "item.tanglanfansidea.battledore.mode." + name().toLowerCase(Locale.ROOT);
    }
}
