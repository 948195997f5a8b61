// Plain stand-in for the host's net.neoforged.neoforge.capabilities.BlockCapability, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;

/** A named kind of object (T) a block can offer for a context (C, e.g. a side). */
public final class BlockCapability<T, C> {
    private final Identifier name;

    private BlockCapability(Identifier name) { this.name = name; }

    public static <T, C> BlockCapability<T, C> create(Identifier name) { return new BlockCapability<>(name); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + name + "]"; }
}
