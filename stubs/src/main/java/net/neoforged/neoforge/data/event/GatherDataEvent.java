// Plain stand-in for the host's net.neoforged.neoforge.data.event.GatherDataEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Posted on the mod bus for a data run. Providers are added to the generator in the order asked
 * for. Registry bootstraps given to create*RegistryObjects run at once into this run's own
 * RegistryAccess, which is the lookup every provider gets, so providers see those entries.
 */
public abstract class GatherDataEvent extends Event implements IModBusEvent {
    private final DataGenerator generator;
    private final ResourceManager resourceManager;
    private final RegistryAccess registries;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    /** A run whose registry bootstraps go into the given registries (a fresh set for a plain data run). */
    protected GatherDataEvent(DataGenerator generator, ResourceManager resourceManager, RegistryAccess registries) {
        this.generator = generator;
        this.resourceManager = resourceManager;
        this.registries = registries;
        this.lookupProvider = CompletableFuture.completedFuture(registries);
    }

    public DataGenerator getGenerator() { return generator; }

    /** The resources this run reads; one manager serves both pack types here. */
    public ResourceManager getResourceManager(PackType type) { return resourceManager; }

    public <T extends DataProvider> T addProvider(T provider) { return generator.addProvider(provider); }

    public <T extends DataProvider> T createProvider(DataProviderFromOutput<T> factory) {
        return addProvider(factory.create(generator.getPackOutput()));
    }

    public <T extends DataProvider> T createProvider(DataProviderFromOutputLookup<T> factory) {
        return addProvider(factory.create(generator.getPackOutput(), lookupProvider));
    }

    public void createWorldRegistryObjects(RegistrySetBuilder builder) { builder.build(registries); }

    public void createReloadableRegistryObjects(RegistrySetBuilder builder) { builder.build(registries); }

    @FunctionalInterface
    public interface DataProviderFromOutput<T extends DataProvider> {
        T create(PackOutput output);
    }

    @FunctionalInterface
    public interface DataProviderFromOutputLookup<T extends DataProvider> {
        T create(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider);
    }

    public static class Client extends GatherDataEvent {
        public Client(DataGenerator generator, ResourceManager resourceManager) { super(generator, resourceManager, new RegistryAccess()); }

        public Client(DataGenerator generator, ResourceManager resourceManager, RegistryAccess registries) { super(generator, resourceManager, registries); }
    }
}
