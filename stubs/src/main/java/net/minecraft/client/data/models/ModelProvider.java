// Plain stand-in for the host's net.minecraft.client.data.models.ModelProvider, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.renderer.item.ClientItem;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

/**
 * Collects the blockstates, models and item definitions that registerModels gives (a second one
 * for the same block, model or item is an error) and writes the blockstate and model files.
 */
public class ModelProvider implements DataProvider {
    protected final Map<Block, MultiVariantGenerator> blockStates = new LinkedHashMap<>();
    protected final Map<Identifier, ModelInstance> models = new LinkedHashMap<>();
    protected final Map<Item, ItemDefinition> itemDefinitions = new LinkedHashMap<>();
    private final PackOutput output;
    private final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Item definitions collected in itemDefinitions are never written by this stub; the game's
        // provider also saves each one as a JSON file under the namespace's items folder.
        blockStates.clear();
        models.clear();
        itemDefinitions.clear();
        ItemModelOutput items = new ItemModelOutput() {
            @Override public void accept(Item item, ItemModel.Unbaked model) { put(item, new ItemDefinition(model, null)); }

            @Override public void accept(Item item, ItemModel.Unbaked model, ClientItem.Properties properties) { put(item, new ItemDefinition(model, properties)); }

            private void put(Item item, ItemDefinition definition) {
                if (itemDefinitions.putIfAbsent(item, definition) != null) throw new IllegalStateException("Duplicate item model definition for " + item);
            }
        };
        registerModels(new BlockModelGenerators(generator -> {
            if (blockStates.putIfAbsent(generator.block(), generator) != null) throw new IllegalStateException("Duplicate blockstate definition for " + generator.block());
        }, items, this::putModel), new ItemModelGenerators(items, this::putModel));

        Path assets = output.getOutputFolder(PackOutput.Target.RESOURCE_PACK);
        List<CompletableFuture<?>> writes = new ArrayList<>();
        blockStates.forEach((block, generator) -> {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            writes.add(DataProvider.saveStable(cache, generator.toJson(), assets.resolve(id.getNamespace() + "/blockstates/" + id.getPath() + ".json")));
        });
        models.forEach((id, model) -> writes.add(DataProvider.saveStable(cache, model.get(), assets.resolve(id.getNamespace() + "/models/" + id.getPath() + ".json"))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    private void putModel(Identifier id, ModelInstance model) {
        if (models.putIfAbsent(id, model) != null) throw new IllegalStateException("Duplicate model definition for " + id);
    }

    @Override
    public String getName() { return "Model Definitions - " + modId; }

    /** An item's client model, with its properties when given. */
    public record ItemDefinition(ItemModel.Unbaked model, ClientItem.@Nullable Properties properties) {
    }
}
