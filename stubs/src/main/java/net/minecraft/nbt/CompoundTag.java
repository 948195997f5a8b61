// Plain stand-in for the host's net.minecraft.nbt.CompoundTag, for building and running this mod here; not the host's code.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A real map from names to values: tags, and the plain numbers and strings the put methods store. */
public final class CompoundTag implements Tag {
    /** Passes the tag through as is when encoding to tags (NbtOps). */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag tag) {
            // The real CODEC encodes to any DynamicOps, JsonOps included. This stub gives an error
            // result for every format other than NbtOps.
            return ops instanceof NbtOps ? DataResult.success((T) tag.copy()) : DataResult.error(() -> "CompoundTag encodes only to tags");
        }
    };

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { Object old = entries.put(key, tag); return old instanceof Tag t ? t : null; }
    /**
     * The real get returns a numeric or string tag for values stored by putInt, putString and the
     * other put methods. Here such values are kept as plain objects, so get returns null for them.
     */
    public Tag get(String key) { return entries.get(key) instanceof Tag t ? t : null; }
    public void putInt(String key, int value) { entries.put(key, value); }
    public void putLong(String key, long value) { entries.put(key, value); }
    public void putByte(String key, byte value) { entries.put(key, value); }
    public void putBoolean(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { entries.put(key, value); }
    public Optional<Boolean> getBoolean(String key) { return entries.get(key) instanceof Number n ? Optional.of(n.byteValue() != 0) : Optional.empty(); }
    public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }
    public int getIntOr(String key, int fallback) { return entries.get(key) instanceof Number n ? n.intValue() : fallback; }
    public long getLongOr(String key, long fallback) { return entries.get(key) instanceof Number n ? n.longValue() : fallback; }

    public boolean contains(String key) { return entries.containsKey(key); }
    public void remove(String key) { entries.remove(key); }
    public Set<String> keySet() { return entries.keySet(); }
    public int size() { return entries.size(); }
    public boolean isEmpty() { return entries.isEmpty(); }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() { return entries.toString(); }
}
