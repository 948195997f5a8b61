// Plain stand-in for the host's net.minecraft.server.packs.resources.MultiPackResourceManager, for building and running this mod here; not the host's code.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

/**
 * Reads real files: {@code <root>/<assets|data>/<namespace>/<path>} in each root folder, in order
 * (a later root wins, as a later pack does), then {@code <assets|data>/<namespace>/<path>} on the
 * classpath.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<Path> roots;

    public MultiPackResourceManager(PackType type, List<Path> roots) {
        this.type = type;
        this.roots = List.copyOf(roots);
    }

    @Override
    public Optional<Resource> getResource(Identifier location) {
        String relative = type.getDirectory() + "/" + location.getNamespace() + "/" + location.getPath();
        for (Path root : roots.reversed()) {
            Path file = root.resolve(relative);
            if (Files.isRegularFile(file)) return Optional.of(new Resource(() -> Files.newInputStream(file)));
        }
        URL url = MultiPackResourceManager.class.getClassLoader().getResource(relative);
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }
}
