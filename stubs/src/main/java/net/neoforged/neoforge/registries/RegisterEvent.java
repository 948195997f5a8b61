// Plain stand-in for the host's net.neoforged.neoforge.registries.RegisterEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus once per registry key; DeferredRegisters for that key then fill the registry and bind their holders. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    /** The registry of that key, as found in BuiltInRegistries.REGISTRY (NeoForgeRegistries' own are there too). */
    public Registry<?> getRegistry() {
        NeoForgeRegistries.init();
        return BuiltInRegistries.REGISTRY.getValue(registryKey.identifier());
    }
}
