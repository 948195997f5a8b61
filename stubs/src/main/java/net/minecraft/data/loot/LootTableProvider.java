// Plain stand-in for the host's net.minecraft.data.loot.LootTableProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.level.storage.loot.LootTable;

/** Bootstrap of the loot table registry: registers every table the sub-providers give. */
public class LootTableProvider implements RegistrySetBuilder.RegistryBootstrap<LootTable> {
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders) {
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public void run(BootstrapContext<LootTable> context) {
        Set<ResourceKey<LootTable>> made = new HashSet<>();
        for (SubProviderEntry entry : subProviders) {
            // No validation runs here, while Minecraft's provider checks every table against its
            // parameter set before writing and fails if any problem is found.
            entry.provider().apply(new LootTableSubProvider.Context(context)).generate((key, builder) -> {
                if (!made.add(key)) throw new IllegalStateException("Duplicate loot table " + key.identifier());
                context.register(key, builder.setParamSet(entry.paramSet()).build());
            });
        }
        for (ResourceKey<LootTable> key : requiredTables) {
            if (!made.contains(key)) throw new IllegalStateException("Missing built-in table: " + key.identifier());
        }
    }

    public record SubProviderEntry(Function<LootTableSubProvider.Context, LootTableSubProvider> provider, ContextKeySet paramSet) {
    }
}
