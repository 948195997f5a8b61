// Plain stand-in for the host's net.minecraft.world.level.storage.TagValueOutput, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** Writes into a CompoundTag: ints, longs, bytes and booleans as the tag's own values, anything else kept as is. */
public class TagValueOutput implements ValueOutput {
    private final CompoundTag output;

    private TagValueOutput(CompoundTag output) { this.output = output; }

    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) {
        return new TagValueOutput(new CompoundTag());
    }

    public CompoundTag buildResult() { return output; }

    @Override public void putBoolean(String key, boolean value) { output.putBoolean(key, value); }
    @Override public void putByte(String key, byte value) { output.putByte(key, value); }
    @Override public void putInt(String key, int value) { output.putInt(key, value); }
    @Override public void putLong(String key, long value) { output.putLong(key, value); }
    @Override public void putFloat(String key, float value) { output.put(key, new StoredValue(value)); }
    @Override public void putDouble(String key, double value) { output.put(key, new StoredValue(value)); }
    @Override public void putString(String key, String value) { output.put(key, new StoredValue(value)); }

    @Override public <T> void store(String key, Codec<T> codec, T value) { output.put(key, new StoredValue(value)); }
}
