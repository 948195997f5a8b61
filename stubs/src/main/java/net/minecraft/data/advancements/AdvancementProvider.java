// Plain stand-in for the host's net.minecraft.data.advancements.AdvancementProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.advancements;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.worldgen.BootstrapContext;

/** Bootstrap of the advancement registry: every sub-provider generates into the same context. */
public class AdvancementProvider implements RegistrySetBuilder.RegistryBootstrap<Advancement> {
    private final List<AdvancementSubProvider.Factory> subProviders;

    public AdvancementProvider(List<AdvancementSubProvider.Factory> subProviders) { this.subProviders = subProviders; }

    @Override
    public void run(BootstrapContext<Advancement> context) {
        for (AdvancementSubProvider.Factory factory : subProviders) factory.create(context).generate();
    }
}
