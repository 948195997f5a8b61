// Plain stand-in for the host's com.mojang.serialization.DynamicOps, for building and running this mod here; not the host's code.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * The format codecs encode into (NbtOps: tags). A format that does not build a value returns null,
 * and the codec's result is then empty.
 */
public interface DynamicOps<T> {
    default T empty() { return null; }

    default T createInt(int value) { return null; }

    default T createLong(long value) { return null; }

    default T createFloat(float value) { return null; }

    default T createBoolean(boolean value) { return null; }

    default T createString(String value) { return null; }

    default T createIntList(IntStream values) { return null; }

    default T createList(Stream<T> values) { return null; }

    default T createMap(Map<T, T> entries) { return null; }
}
