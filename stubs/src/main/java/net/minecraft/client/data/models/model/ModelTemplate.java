// Plain stand-in for the host's net.minecraft.client.data.models.model.ModelTemplate, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** A parent model and the texture slots it needs; create writes a child model that fills them. */
public class ModelTemplate {
    private final Optional<Identifier> model;
    private final Optional<String> suffix;
    private final List<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        this.requiredSlots = List.of(requiredSlots);
    }

    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(block, suffix.orElse("")), textures, output);
    }

    public Identifier create(Item item, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(item, suffix.orElse("")), textures, output);
    }

    public Identifier create(Identifier modelId, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        for (TextureSlot slot : requiredSlots) {
            if (textures.get(slot) == null) throw new IllegalStateException("Missing texture " + slot + " for model " + modelId);
        }
        output.accept(modelId, () -> {
            JsonObject json = new JsonObject();
            model.ifPresent(parent -> json.addProperty("parent", parent.toString()));
            JsonObject texturesJson = new JsonObject();
            // This writes every slot of the mapping, even ones the template does not require; the
            // game's template writes only its required slots and any forced ones.
            textures.slots().forEach((slot, texture) -> texturesJson.addProperty(slot.getId(), texture.sprite().toString()));
            json.add("textures", texturesJson);
            return json;
        });
        return modelId;
    }
}
