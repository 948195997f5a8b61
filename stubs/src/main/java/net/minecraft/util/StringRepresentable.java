// Plain stand-in for the host's net.minecraft.util.StringRepresentable, for building and running this mod here; not the host's code.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    /** A codec writing an enum constant as its serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.xmap(name -> Arrays.stream(all).filter(e -> e.getSerializedName().equals(name)).findFirst().orElse(null), StringRepresentable::getSerializedName);
    }
}
