// Plain stand-in for the host's net.minecraft.world.item.component.BlockItemStateProperties, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import org.jspecify.annotations.Nullable;

/** Block state property values carried by a block item stack. */
public record BlockItemStateProperties(Map<Property<?>, Comparable<?>> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> @Nullable T get(Property<T> property) { return (T) properties.get(property); }

    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(properties);
        copy.put(property, value);
        return new BlockItemStateProperties(copy);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BlockState apply(BlockState state) {
        for (Map.Entry<Property<?>, Comparable<?>> e : properties.entrySet()) {
            if (state.hasProperty(e.getKey())) state = state.setValue((Property) e.getKey(), (Comparable) e.getValue());
        }
        return state;
    }
}
