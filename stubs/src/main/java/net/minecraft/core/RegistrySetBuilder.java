// Plain stand-in for the host's net.minecraft.core.RegistrySetBuilder, for building and running this mod here; not the host's code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

/** A list of registry bootstraps (registry key + code that registers the entries). */
public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** Appends the bootstraps of another builder, in their order. */
    public RegistrySetBuilder add(RegistrySetBuilder other) {
        entries.addAll(other.entries);
        return this;
    }

    /** Runs every bootstrap, in order, into the registries of the given access and returns it. */
    public HolderLookup.Provider build(RegistryAccess access) {
        for (Entry<?> entry : entries) entry.run(access);
        return access;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(RegistryAccess access) {
            Registry<T> registry = access.lookupOrThrow(key);
            bootstrap.run(new BootstrapContext<T>() {
                @Override public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) { return Registry.registerForHolder(registry, entryKey, value); }
                @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) { return access.lookupOrThrow(registryKey); }
            });
        }
    }
}
