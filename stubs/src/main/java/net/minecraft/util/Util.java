// Plain stand-in for the host's net.minecraft.util.Util, for building and running this mod here; not the host's code.
package net.minecraft.util;

import java.util.function.Consumer;

public final class Util {
    private Util() {}

    public static <T> T make(T object, Consumer<? super T> initializer) { initializer.accept(object); return object; }
}
