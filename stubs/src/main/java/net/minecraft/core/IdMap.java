// Plain stand-in for the host's net.minecraft.core.IdMap, for building and running this mod here; not the host's code.
package net.minecraft.core;

/** Numeric ids for values (block states on the wire). */
public interface IdMap<T> {
    int getId(T value);

    T byId(int id);
}
