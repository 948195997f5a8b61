// Plain stand-in for the host's net.minecraft.core.HolderLookup, for building and running this mod here; not the host's code.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        /** The entry for the key, looked up in the registry the key belongs to. */
        default <T> Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return this.<T>lookupOrThrow(ResourceKey.createRegistryKey(key.registry())).get(key);
        }

        /** The ops that codecs run with when they need registry entries; here the given ops. */
        default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) {
            return ops;
        }
    }
}
