// Plain stand-in for the host's net.minecraft.client.resources.model.sprite.TextureSlots, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.sprite;

import java.util.Map;

/** The textures of a model by slot name. */
public record TextureSlots(Map<String, Material> resolvedValues) {
}
