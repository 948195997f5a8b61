// Plain stand-in for the host's net.minecraft.data.DataGenerator, for building and running this mod here; not the host's code.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput packOutput) { this.packOutput = packOutput; }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(T provider) {
        providers.add(provider);
        return provider;
    }

    public List<DataProvider> getProviders() { return providers; }

    /** Runs every provider in the order added, writing through the given output. */
    public void run(CachedOutput output) {
        for (DataProvider provider : providers) provider.run(output).join();
    }
}
