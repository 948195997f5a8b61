// Plain stand-in for the host's net.minecraft.server.packs.resources.ResourceManager, for building and running this mod here; not the host's code.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.Identifier;

/** Finds resource files by id (namespace and path). */
public interface ResourceManager {
    Optional<Resource> getResource(Identifier location);
}
