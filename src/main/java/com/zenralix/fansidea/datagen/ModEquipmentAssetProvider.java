/*
 * Builds a small JSON tree, {"layers": {"humanoid": [{"texture": id}]}}, from the helmet's
 * equipment asset key and hands it to the data generator's cache to write under the resource pack
 * output folder. A single identifier drives both the texture value and the file location, so
 * changing the asset key moves both together. The returned future is the one from saveStable, so
 * the generator waits on the write.
 */
package com.zenralix.fansidea.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenralix.fansidea.item.custom.TrilateralChipsHelmetItem;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

/**
 * Writes the equipment asset of the trilateral chips helmet:
 * assets/tanglanfansidea/equipment/trilateral_chips_helmet.json, one humanoid layer whose texture
 * has the asset's own id.
 */
public class ModEquipmentAssetProvider implements DataProvider {
    private final PackOutput output;

    public ModEquipmentAssetProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Identifier id = TrilateralChipsHelmetItem.TRILATERAL_CHIPS_HELMET_ASSET.identifier();

        // 头盔只有人形层
        JsonObject layer = new JsonObject();
        layer.addProperty("texture", id.toString());
        JsonArray humanoid = new JsonArray();
        humanoid.add(layer);
        JsonObject layers = new JsonObject();
        layers.add("humanoid", humanoid);
        JsonObject json = new JsonObject();
        json.add("layers", layers);

        // The path is built as namespace/equipment/path.json; an id with namespace tanglanfansidea
        // and path trilateral_chips_helmet lands at
        // tanglanfansidea/equipment/trilateral_chips_helmet.json.
        Path path = this.output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                .resolve(id.getNamespace()).resolve("equipment").resolve(id.getPath() + ".json");
        return DataProvider.saveStable(cache, json, path);
    }

    @Override
    public String getName() {
        return "Equipment Assets: tanglanfansidea";
    }
}
