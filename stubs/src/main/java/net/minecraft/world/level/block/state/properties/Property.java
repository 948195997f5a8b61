// Plain stand-in for the host's net.minecraft.world.level.block.state.properties.Property, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    protected Property(String name, Class<T> valueClass) { this.name = name; }

    public String getName() { return name; }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    public Optional<T> getValue(String valueName) {
        for (T v : getPossibleValues()) if (getName(v).equals(valueName)) return Optional.of(v);
        return Optional.empty();
    }

    @Override public String toString() { return "Property{" + name + "=" + getPossibleValues() + "}"; }
}
