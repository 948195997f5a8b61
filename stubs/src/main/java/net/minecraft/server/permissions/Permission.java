// Plain stand-in for the host's net.minecraft.server.permissions.Permission, for building and running this mod here; not the host's code.
package net.minecraft.server.permissions;

/** A named permission that needs the given operator level (0 = everyone, 2 = gamemaster, 4 = owner). */
public record Permission(String name, int level) {
}
