// Plain stand-in for the host's net.minecraft.stats.StatType, for building and running this mod here; not the host's code.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;

/** A kind of statistic over the entries of one registry; keeps one Stat per value. */
public class StatType<T> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(Registry<T> registry) { this.registry = registry; }

    public Registry<T> getRegistry() { return registry; }
    public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
}
