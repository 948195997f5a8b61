// Plain stand-in for the host's net.minecraft.util.context.ContextKey, for building and running this mod here; not the host's code.
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

public final class ContextKey<T> {
    private final Identifier name;

    public ContextKey(Identifier name) { this.name = name; }

    public Identifier name() { return name; }
    @Override public String toString() { return "<" + name + ">"; }
}
