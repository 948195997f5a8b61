// Plain stand-in for the host's net.minecraft.world.level.storage.ValueOutput, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import org.jspecify.annotations.Nullable;

/** Named values to save; stored values are kept as the objects given (no encoding). */
public interface ValueOutput {
    void putBoolean(String key, boolean value);
    void putByte(String key, byte value);
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putString(String key, String value);

    <T> void store(String key, Codec<T> codec, T value);

    default <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) store(key, codec, value);
    }
}
