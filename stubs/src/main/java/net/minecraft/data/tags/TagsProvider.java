// Plain stand-in for the host's net.minecraft.data.tags.TagsProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    /** Every tag built so far, in the order first asked for; a tag asked for twice keeps one appender. */
    protected final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this(output, registryKey, lookupProvider, "minecraft");
    }

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return builders.computeIfAbsent(tag, key -> new TagAppender<>());
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // The real provider fails when a required entry names an element missing from the
        // registry. This stub writes every entry without checking that it exists.
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((tag, appender) -> {
                JsonArray values = new JsonArray();
                for (TagAppender.Entry<T> entry : appender.entries()) {
                    if (entry.required()) {
                        values.add(entry.key().identifier().toString());
                    } else {
                        JsonObject optional = new JsonObject();
                        optional.addProperty("id", entry.key().identifier().toString());
                        optional.addProperty("required", false);
                        values.add(optional);
                    }
                }
                JsonObject json = new JsonObject();
                json.add("values", values);
                writes.add(DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.DATA_PACK)
                        .resolve(tag.location().getNamespace() + "/tags/" + registryKey.identifier().getPath() + "/" + tag.location().getPath() + ".json")));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() { return "Tags for " + registryKey.identifier() + " mod id " + modId; }
}
