// Plain stand-in for the host's net.minecraft.client.data.models.blockstates.PropertyDispatch, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.blockstates;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.world.level.block.state.properties.Property;

/** Values of one block-state property mapped to a value V, keyed "name=value" as in a blockstate file. */
public abstract class PropertyDispatch<V> {
    protected final Map<String, V> values = new LinkedHashMap<>();

    public Map<String, V> getEntries() { return values; }

    public static <T extends Comparable<T>> C1<MultiVariant, T> initial(Property<T> property) { return new C1<>(property); }

    public static <T extends Comparable<T>> C1<VariantMutator, T> modify(Property<T> property) { return new C1<>(property); }

    public static class C1<V, T extends Comparable<T>> extends PropertyDispatch<V> {
        private final Property<T> property;

        private C1(Property<T> property) { this.property = property; }

        public C1<V, T> select(T value, V result) {
            String key = property.getName() + "=" + property.getName(value);
            if (values.putIfAbsent(key, result) != null) throw new IllegalStateException("Value " + key + " is already defined");
            return this;
        }
    }
}
