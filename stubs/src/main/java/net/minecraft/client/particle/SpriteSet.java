// Plain stand-in for the host's net.minecraft.client.particle.SpriteSet, for building and running this mod here; not the host's code.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites of one particle type. */
@FunctionalInterface
public interface SpriteSet {
    TextureAtlasSprite get(RandomSource random);
}
