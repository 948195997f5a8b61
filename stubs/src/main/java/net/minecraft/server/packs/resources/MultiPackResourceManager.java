// Plain stand-in for the host's net.minecraft.server.packs.resources.MultiPackResourceManager, for building and running this mod here; not the host's code.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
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

    /** The files under {@code <assets|data>/<any namespace>/<path>/} on the classpath whose id passes the filter. */
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL url : Collections.list(MultiPackResourceManager.class.getClassLoader().getResources(type.getDirectory()))) {
                FileSystem jar = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(url.toURI(), Map.of()) : null;
                try (jar) {
                    Path top = jar == null ? Path.of(url.toURI()) : jar.getPath("/" + type.getDirectory());
                    try (Stream<Path> namespaces = Files.list(top)) {
                        for (Path namespace : namespaces.toList()) {
                            Path dir = namespace.resolve(path);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(Files::isRegularFile).toList()) {
                                    Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                            path + "/" + dir.relativize(file).toString().replace('\\', '/'));
                                    // Every file's bytes are read up front, before the filter is
                                    // tested, so a listing reads all files under the folder, while
                                    // the game's manager opens a resource only when it is used.
                                    byte[] bytes = Files.readAllBytes(file);
                                    if (filter.test(id)) found.put(id, new Resource(() -> new ByteArrayInputStream(bytes)));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new UncheckedIOException(new IOException("Cannot list " + path, e));
        }
        return found;
    }
}
