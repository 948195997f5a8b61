// Plain stand-in for the host's net.minecraft.data.loot.EntityLootSubProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.loot.LootTable;

/** Entity loot tables, keyed &lt;ns&gt;:entities/&lt;name&gt;; every known entity type must get one. */
public abstract class EntityLootSubProvider implements LootTableSubProvider {
    protected final FeatureFlagSet enabledFeatures;
    protected final Map<EntityType<?>, LootTable.Builder> map = new LinkedHashMap<>();

    protected EntityLootSubProvider(FeatureFlagSet enabledFeatures, LootTableSubProvider.Context context) {
        this.enabledFeatures = enabledFeatures;
    }

    public abstract void generate();

    protected abstract Stream<EntityType<?>> getKnownEntityTypes();

    protected void add(EntityType<?> type, LootTable.Builder table) {
        if (map.putIfAbsent(type, table) != null) throw new IllegalStateException("Duplicate loot table for " + type);
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        map.clear();
        generate();
        // Minecraft skips types that have no default loot table or whose feature is disabled, and
        // it throws for tables made for types outside the known set.
        getKnownEntityTypes().forEach(type -> {
            if (!map.containsKey(type)) throw new IllegalStateException("Missing loot table for entity type " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        });
        map.forEach((type, table) -> {
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            output.accept(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath())), table);
        });
    }
}
