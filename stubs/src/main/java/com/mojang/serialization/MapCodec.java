// Plain stand-in for the host's com.mojang.serialization.MapCodec, for building and running this mod here; not the host's code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/** Encodes a value as named fields of a map (a record's fields, or one named field). */
public abstract class MapCodec<A> {
    /** Puts the value's fields into {@code fields}; the base form (a unit) puts none. */
    public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> fields) { return DataResult.success(fields); }

    public static <A> MapCodec<A> unit(A value) { return new MapCodec<>() { }; }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return self.encode(input, ops, new LinkedHashMap<>()).map(fields -> {
                    Map<T, T> map = new LinkedHashMap<>();
                    fields.forEach((name, value) -> map.put(ops.createString(name), value));
                    return ops.createMap(map);
                });
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> fields) { return self.encode(from.apply(input), ops, fields); }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> fields) {
                return codec.encodeStart(ops, input).map(value -> { fields.put(name, value); return fields; });
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> fields) {
                return input.isPresent() ? field(name, codec).encode(input.get(), ops, fields) : DataResult.success(fields);
            }
        };
    }
}
