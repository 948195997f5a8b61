// Plain stand-in for the host's net.minecraft.core.RegistryAccess, for building and running this mod here; not the host's code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * The registries of a world: built-in ones come from BuiltInRegistries.REGISTRY; data-driven ones
 * (enchantments, damage types, ...) are created empty on first lookup and kept here.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<Identifier, Registry<?>> registries = new LinkedHashMap<>();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> builtIn = BuiltInRegistries.REGISTRY.getValue(key.identifier());
        if (builtIn != null) return (Registry<T>) builtIn;
        return (Registry<T>) registries.computeIfAbsent(key.identifier(), id -> new Registry(key));
    }
}
