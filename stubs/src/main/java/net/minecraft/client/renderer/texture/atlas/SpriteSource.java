// Plain stand-in for the host's net.minecraft.client.renderer.texture.atlas.SpriteSource, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.texture.atlas;

import net.minecraft.resources.FileToIdConverter;

public interface SpriteSource {
    FileToIdConverter TEXTURE_ID_CONVERTER = new FileToIdConverter("textures", ".png");
}
