// Plain stand-in for the host's net.minecraft.server.permissions.Permissions, for building and running this mod here; not the host's code.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster", 2);

    private Permissions() {}
}
