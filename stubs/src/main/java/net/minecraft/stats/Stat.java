// Plain stand-in for the host's net.minecraft.stats.Stat, for building and running this mod here; not the host's code.
package net.minecraft.stats;

/** One counted statistic: a stat type and the value (item, custom id, ...) it counts for. */
public final class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }

    @Override public boolean equals(Object o) { return o instanceof Stat<?> s && s.type == type && s.value.equals(value); }
    @Override public int hashCode() { return 31 * System.identityHashCode(type) + value.hashCode(); }
    @Override public String toString() { return "Stat{" + type + ":" + value + "}"; }
}
