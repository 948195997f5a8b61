// Plain stand-in for the host's net.neoforged.neoforge.capabilities.EntityCapability, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;

/** A named kind of object (T) an entity can offer for a context (C; Void when none). */
public final class EntityCapability<T, C> {
    private final Identifier name;

    private EntityCapability(Identifier name) { this.name = name; }

    public static <T, C> EntityCapability<T, C> create(Identifier name) { return new EntityCapability<>(name); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + name + "]"; }
}
