// Plain stand-in for the host's net.minecraft.resources.FileToIdConverter, for building and running this mod here; not the host's code.
package net.minecraft.resources;

/** Maps ids to files under a folder with an extension, and back. */
public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public Identifier idToFile(Identifier id) {
        return Identifier.fromNamespaceAndPath(id.getNamespace(), this.prefix + "/" + id.getPath() + this.extension);
    }
}
