// Plain stand-in for the host's net.minecraft.core.Registry, for building and running this mod here; not the host's code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A working registry: entries by key and id, one Holder.Reference per entry, tags bound to entries. */
public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new HashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) {
        ((Registry<T>) registry).registerForHolder(key, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.registerForHolder(key, value);
    }

    private Holder.Reference<T> registerForHolder(ResourceKey<T> entryKey, T value) {
        // The game's registry throws on a duplicate key. Here a key registered again rebinds its
        // existing reference to the new value and drops the old value's reverse entry. A value
        // registered under two keys maps back only to the later key.
        Holder.Reference<T> ref = byId.get(entryKey.identifier());
        if (ref == null) {
            ref = new Holder.Reference<>(entryKey, value);
            byId.put(entryKey.identifier(), ref);
        } else {
            if (ref.isBound()) byValue.remove(ref.value());
            ref.bindValue(value);
        }
        byValue.put(value, ref);
        return ref;
    }

    /** Puts an entry into a tag, so that Holder.is(tag) and getOrThrow(tag) see it. */
    public void bindTag(TagKey<T> tag, Holder.Reference<T> entry) {
        entry.bindTag(tag);
        getOrThrow(tag).add(entry);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    public Identifier getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().identifier(); }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    public T getValue(Identifier id) { Holder.Reference<T> r = byId.get(id); return r == null || !r.isBound() ? null : r.value(); }
    public T getValue(ResourceKey<T> entryKey) { return getValue(entryKey.identifier()); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Set<Identifier> keySet() { return byId.keySet(); }
    public int size() { return byId.size(); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }

    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return Optional.ofNullable(byId.get(entryKey.identifier())); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    /**
     * An unknown tag gives a new empty set, kept for later bindTag calls, where the game's lookup
     * throws for a missing tag.
     */
    @Override public HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return tags.computeIfAbsent(tag, HolderSet.Named::new); }
    public Stream<T> stream() { return byId.values().stream().filter(Holder.Reference::isBound).map(Holder.Reference::value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
    @Override public String toString() { return "Registry[" + key.identifier() + "]"; }
}
