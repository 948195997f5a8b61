// Plain stand-in for the host's net.minecraft.stats.Stats, for building and running this mod here; not the host's code.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = type("custom", BuiltInRegistries.CUSTOM_STAT);
    public static final StatType<Item> ITEM_USED = type("used", BuiltInRegistries.ITEM);
    public static final Identifier BOAT_ONE_CM = custom("boat_one_cm");

    private Stats() {}

    private static Identifier custom(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Unlike the game, this only registers the id; it neither creates its Stat in CUSTOM nor
        // sets a formatter.
        Registry.register(BuiltInRegistries.CUSTOM_STAT, ResourceKey.create(Registries.CUSTOM_STAT, id), id);
        return id;
    }

    private static <T> StatType<T> type(String name, Registry<T> registry) {
        StatType<T> type = new StatType<>(registry);
        Registry.register(BuiltInRegistries.STAT_TYPE, ResourceKey.create(Registries.STAT_TYPE, Identifier.withDefaultNamespace(name)), type);
        return type;
    }
}
