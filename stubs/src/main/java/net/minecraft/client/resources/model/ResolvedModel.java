// Plain stand-in for the host's net.minecraft.client.resources.model.ResolvedModel, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public interface ResolvedModel {
    TextureSlots getTopTextureSlots();

    ItemTransforms getTopTransforms();

    QuadCollection bakeTopGeometry(TextureSlots textureSlots, ModelBaker baker, ModelState state);
}
