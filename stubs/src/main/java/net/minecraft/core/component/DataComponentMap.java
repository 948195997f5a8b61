// Plain stand-in for the host's net.minecraft.core.component.DataComponentMap, for building and running this mod here; not the host's code.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A read-only set of component values keyed by their type. */
public interface DataComponentMap extends DataComponentGetter {
    DataComponentMap EMPTY = new Simple(Map.of());

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) { return keySet().contains(type); }

    static Builder builder() { return new Builder(); }

    record Simple(Map<DataComponentType<?>, Object> values) implements DataComponentMap {
        @Override @SuppressWarnings("unchecked") public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
        @Override public Set<DataComponentType<?>> keySet() { return values.keySet(); }
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) values.remove(type); else values.put(type, value);
            return this;
        }

        public DataComponentMap build() { return new Simple(Map.copyOf(values)); }
    }
}
