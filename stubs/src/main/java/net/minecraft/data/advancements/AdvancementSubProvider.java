// Plain stand-in for the host's net.minecraft.data.advancements.AdvancementSubProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.advancements;

import net.minecraft.advancements.Advancement;
import net.minecraft.data.worldgen.BootstrapContext;

public abstract class AdvancementSubProvider {
    protected final BootstrapContext<Advancement> output;

    protected AdvancementSubProvider(BootstrapContext<Advancement> output) { this.output = output; }

    public abstract void generate();

    @FunctionalInterface
    public interface Factory {
        AdvancementSubProvider create(BootstrapContext<Advancement> output);
    }
}
