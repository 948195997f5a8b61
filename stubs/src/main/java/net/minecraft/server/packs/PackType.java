// Plain stand-in for the host's net.minecraft.server.packs.PackType, for building and running this mod here; not the host's code.
package net.minecraft.server.packs;

/** Client assets or server data; the name of the top folder the resources sit in. */
public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) { this.directory = directory; }

    public String getDirectory() { return directory; }
}
