// Plain stand-in for the host's com.mojang.serialization.Codec, for building and running this mod here; not the host's code.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * A codec keeps what it was built from and encodes into a {@link DynamicOps} format. Decoding is not
 * done here: saved values are kept as objects by the stand-in's ValueOutput/ValueInput.
 */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer v) { return DataResult.success(ops.createInt(v)); } };
    Codec<Long> LONG = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long v) { return DataResult.success(ops.createLong(v)); } };
    Codec<Float> FLOAT = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float v) { return DataResult.success(ops.createFloat(v)); } };
    Codec<Boolean> BOOL = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean v) { return DataResult.success(ops.createBoolean(v)); } };
    Codec<String> STRING = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); } };
    Codec<IntStream> INT_STREAM = new Codec<>() { public <T> DataResult<T> encodeStart(DynamicOps<T> ops, IntStream v) { return DataResult.success(ops.createIntList(v)); } };

    /** Encodes the value; a codec built without an encoding gives an error result. */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.error(() -> "No encoding for " + input); }

    static Codec<Integer> intRange(int min, int max) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer v) {
                return v >= min && v <= max ? INT.encodeStart(ops, v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
            }
        };
    }

    static <E> Codec<List<E>> list(Codec<E> element) { return sizedList(element, 0, Integer.MAX_VALUE); }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> map) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    Optional<T> key = keyCodec.encodeStart(ops, entry.getKey()).result();
                    Optional<T> value = valueCodec.encodeStart(ops, entry.getValue()).result();
                    if (key.isEmpty() || value.isEmpty()) return DataResult.error(() -> "Could not encode map entry " + entry);
                    out.put(key.get(), value.get());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    /**
     * The to function is never called in this stub, which only encodes, unlike DataFixerUpper,
     * where it maps each decoded value.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) { return self.encodeStart(ops, from.apply(value)); }
        };
    }

    default Codec<List<A>> listOf() { return list(this); }

    default Codec<List<A>> listOf(int minSize, int maxSize) { return sizedList(this, minSize, maxSize); }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }

    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    private static <E> Codec<List<E>> sizedList(Codec<E> element, int min, int max) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> list) {
                if (list.size() < min || list.size() > max) return DataResult.error(() -> "List size " + list.size() + " outside of [" + min + ":" + max + "]");
                List<T> out = new ArrayList<>();
                for (E e : list) {
                    // Encoding stops at the first element that fails and gives no partial result,
                    // unlike DataFixerUpper, which encodes the remaining elements and reports the
                    // errors together.
                    Optional<T> encoded = element.encodeStart(ops, e).result();
                    if (encoded.isEmpty()) return DataResult.error(() -> "Could not encode list element " + e);
                    out.add(encoded.get());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }
}
