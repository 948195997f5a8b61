// Plain stand-in for the host's net.minecraft.network.codec.ByteBufCodecs, for building and running this mod here; not the host's code.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.IdMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

/**
 * Numbers, lists and optionals are written as real bytes. Tags and codec-encoded values are written
 * as a handle to the value kept in memory here (a plain in-memory form: both sides share the JVM).
 */
public final class ByteBufCodecs {
    private static final List<Object> HANDLES = new ArrayList<>();

    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((b, tag) -> writeHandle(b, tag.copy()), b -> ((CompoundTag) readHandle(b)).copy());
    public static final StreamCodec<ByteBuf, Optional<CompoundTag>> OPTIONAL_COMPOUND_TAG = optional(COMPOUND_TAG);

    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((b, value) -> {
            b.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(b, v));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return list(Integer.MAX_VALUE); }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> StreamCodec.of((b, values) -> {
            // Oversized lists throw IllegalStateException here, where the host's codec throws
            // netty's EncoderException on write and DecoderException on read.
            if (values.size() > maxSize) throw new IllegalStateException(values.size() + " elements exceeded max size of: " + maxSize);
            VarInt.write(b, values.size());
            for (V value : values) codec.encode(b, value);
        }, b -> {
            int size = VarInt.read(b);
            if (size > maxSize) throw new IllegalStateException(size + " elements exceeded max size of: " + maxSize);
            List<V> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) values.add(codec.decode(b));
            return values;
        });
    }

    public static <T> StreamCodec<ByteBuf, T> idMapper(IdMap<T> idMap) {
        return StreamCodec.of((b, value) -> VarInt.write(b, idMap.getId(value)), b -> idMap.byId(VarInt.read(b)));
    }

    @SuppressWarnings("unchecked")
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // The codec argument is ignored and the value travels by handle, where the host encodes it
        // through that codec.
        return StreamCodec.of(ByteBufCodecs::writeHandle, b -> (T) readHandle(b));
    }

    private static void writeHandle(ByteBuf buffer, Object value) {
        int handle;
        synchronized (HANDLES) { handle = HANDLES.size(); HANDLES.add(value); }
        VarInt.write(buffer, handle);
    }

    private static Object readHandle(ByteBuf buffer) {
        int handle = VarInt.read(buffer);
        synchronized (HANDLES) { return HANDLES.get(handle); }
    }
}
