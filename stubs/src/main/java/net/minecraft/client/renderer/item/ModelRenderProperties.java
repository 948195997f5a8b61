// Plain stand-in for the host's net.minecraft.client.renderer.item.ModelRenderProperties, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.world.item.ItemDisplayContext;

/** What a baked item model adds to each layer it fills; nothing is added here. */
public class ModelRenderProperties {
    public static ModelRenderProperties fromResolvedModel(ModelBaker baker, ResolvedModel model, TextureSlots textureSlots) { return new ModelRenderProperties(); }

    public void applyToLayer(ItemStackRenderState.LayerRenderState layer, ItemDisplayContext displayContext) {
    }
}
