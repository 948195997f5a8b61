// Plain stand-in for the host's net.minecraft.server.packs.resources.IoSupplier, for building and running this mod here; not the host's code.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
