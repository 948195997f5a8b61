// Plain stand-in for the host's net.minecraft.world.level.storage.ValueInput, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

/** Named values to load, as a ValueOutput wrote them. */
public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    Optional<Integer> getInt(String key);
    boolean getBooleanOr(String key, boolean fallback);
    byte getByteOr(String key, byte fallback);
    int getIntOr(String key, int fallback);
    long getLongOr(String key, long fallback);
    float getFloatOr(String key, float fallback);
    double getDoubleOr(String key, double fallback);
    String getStringOr(String key, String fallback);
}
