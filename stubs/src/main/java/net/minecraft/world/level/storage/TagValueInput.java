// Plain stand-in for the host's net.minecraft.world.level.storage.TagValueInput, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

/** Reads a CompoundTag written by TagValueOutput (or by the tag's own put methods). */
public class TagValueInput implements ValueInput {
    private final CompoundTag input;

    private TagValueInput(CompoundTag input) { this.input = input; }

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    private Optional<Object> raw(String key) {
        Tag tag = input.get(key);
        if (tag instanceof StoredValue stored) return Optional.of(stored.value());
        if (tag != null) return Optional.of(tag);
        // A plain number the tag holds itself (putInt/putLong/putByte/putBoolean).
        long a = input.getLongOr(key, 0L), b = input.getLongOr(key, 1L);
        return a == b ? Optional.of(a) : Optional.empty();
    }

    private Optional<Number> number(String key) { return raw(key).filter(Number.class::isInstance).map(Number.class::cast); }

    /** A stored object (or a plain tag, or a number) is given back as is; nothing is decoded. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        if (tag instanceof StoredValue stored) return Optional.ofNullable((T) stored.value());
        return raw(key).map(v -> (T) v);
    }

    @Override public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return number(key).map(n -> n.byteValue() != 0).orElseGet(() -> raw(key).filter(Boolean.class::isInstance).map(Boolean.class::cast).orElse(fallback)); }
    @Override public byte getByteOr(String key, byte fallback) { return number(key).map(Number::byteValue).orElse(fallback); }
    @Override public int getIntOr(String key, int fallback) { return number(key).map(Number::intValue).orElse(fallback); }
    @Override public long getLongOr(String key, long fallback) { return number(key).map(Number::longValue).orElse(fallback); }
    @Override public float getFloatOr(String key, float fallback) { return number(key).map(Number::floatValue).orElse(fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return number(key).map(Number::doubleValue).orElse(fallback); }
    @Override public String getStringOr(String key, String fallback) { return raw(key).filter(String.class::isInstance).map(String.class::cast).orElse(fallback); }
}
