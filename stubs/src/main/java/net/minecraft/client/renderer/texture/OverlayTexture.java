// Plain stand-in for the host's net.minecraft.client.renderer.texture.OverlayTexture, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
