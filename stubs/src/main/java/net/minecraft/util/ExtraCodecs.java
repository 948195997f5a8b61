// Plain stand-in for the host's net.minecraft.util.ExtraCodecs, for building and running this mod here; not the host's code.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    private ExtraCodecs() {}

    public static Codec<Integer> intRange(int min, int max) { return Codec.intRange(min, max); }
}
