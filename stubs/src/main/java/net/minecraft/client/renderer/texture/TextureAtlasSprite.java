// Plain stand-in for the host's net.minecraft.client.renderer.texture.TextureAtlasSprite, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** A named sprite on a texture atlas. */
public class TextureAtlasSprite {
    private final Identifier name;

    public TextureAtlasSprite(Identifier name) { this.name = name; }

    @Override
    public String toString() { return "TextureAtlasSprite{" + this.name + "}"; }
}
