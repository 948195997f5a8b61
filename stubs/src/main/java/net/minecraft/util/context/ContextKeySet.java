// Plain stand-in for the host's net.minecraft.util.context.ContextKeySet, for building and running this mod here; not the host's code.
package net.minecraft.util.context;

/** The set of context keys a kind of context (a loot context of blocks, of entities, ...) carries. */
public final class ContextKeySet {
}
