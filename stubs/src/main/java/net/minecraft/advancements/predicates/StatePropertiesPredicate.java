// Plain stand-in for the host's net.minecraft.advancements.predicates.StatePropertiesPredicate, for building and running this mod here; not the host's code.
package net.minecraft.advancements.predicates;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** Matches a block state whose named properties have the given values (kept as their names). */
public record StatePropertiesPredicate(Map<String, String> properties) {
    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public static Builder properties() { return new Builder(); }

        public Builder hasProperty(Property<Integer> property, int value) { properties.put(property.getName(), Integer.toString(value)); return this; }

        public StatePropertiesPredicate build() { return new StatePropertiesPredicate(Map.copyOf(properties)); }
    }
}
