// Plain stand-in for the host's net.minecraft.data.PackOutput, for building and running this mod here; not the host's code.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public Path getOutputFolder(PackOutput.Target target) { return outputFolder.resolve(target.directory); }

    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }
}
