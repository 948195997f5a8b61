// Plain stand-in for the host's net.minecraft.core.component.DataComponentGetter, for building and running this mod here; not the host's code.
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T value = get(type); return value != null ? value : fallback; }
}
