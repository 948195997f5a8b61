// Plain stand-in for the host's net.minecraft.data.tags.TagAppender, for building and running this mod here; not the host's code.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;

/** The entries of one tag, in the order added. */
public class TagAppender<T> {
    private final List<Entry<T>> entries = new ArrayList<>();

    public TagAppender<T> add(ResourceKey<T> key) {
        entries.add(new Entry<>(key, true));
        return this;
    }

    public TagAppender<T> addOptional(ResourceKey<T> key) {
        entries.add(new Entry<>(key, false));
        return this;
    }

    public List<Entry<T>> entries() { return entries; }

    public record Entry<T>(ResourceKey<T> key, boolean required) {
    }
}
