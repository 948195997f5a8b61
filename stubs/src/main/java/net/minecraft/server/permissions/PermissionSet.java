// Plain stand-in for the host's net.minecraft.server.permissions.PermissionSet, for building and running this mod here; not the host's code.
package net.minecraft.server.permissions;

/** What a command source may do. */
@FunctionalInterface
public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = permission -> false;
    PermissionSet ALL_PERMISSIONS = permission -> true;

    boolean hasPermission(Permission permission);
}
