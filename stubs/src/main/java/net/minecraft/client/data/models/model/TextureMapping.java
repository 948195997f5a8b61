// Plain stand-in for the host's net.minecraft.client.data.models.model.TextureMapping, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Texture slot to texture, in the order put. */
public class TextureMapping {
    private final Map<TextureSlot, Material> slots = new LinkedHashMap<>();

    public TextureMapping put(TextureSlot slot, Material texture) {
        slots.put(slot, texture);
        return this;
    }

    /**
     * Gives null for a slot that was not put, with no fallback to any other slot; the game's
     * mapping falls back to the slot's parent and throws if it still finds nothing.
     */
    public Material get(TextureSlot slot) { return slots.get(slot); }

    public Map<TextureSlot, Material> slots() { return slots; }

    public static TextureMapping layer0(Item item) { return layer0(new Material(ModelLocationUtils.getModelLocation(item))); }

    public static TextureMapping layer0(Material texture) { return new TextureMapping().put(TextureSlot.LAYER0, texture); }

    public static TextureMapping layered(Material layer0, Material layer1) {
        return new TextureMapping().put(TextureSlot.LAYER0, layer0).put(TextureSlot.LAYER1, layer1);
    }

    public static Material getBlockTexture(Block block, String suffix) {
        Identifier model = ModelLocationUtils.getModelLocation(block, suffix);
        return new Material(model);
    }
}
