// Plain stand-in for the host's com.mojang.datafixers.util.Pair, for building and running this mod here; not the host's code.
package com.mojang.datafixers.util;

public record Pair<F, S>(F getFirst, S getSecond) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
}
