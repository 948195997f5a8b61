// Plain stand-in for the host's net.minecraft.client.renderer.texture.UvMapping, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.texture;

/** How a model's UVs map onto a texture; collectors take null for the texture's own UVs. */
public interface UvMapping {
}
