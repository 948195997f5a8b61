// Plain stand-in for the host's com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator, for building and running this mod here; not the host's code.
package com.mojang.blaze3d.vertex;

/** Passes vertices on to the wrapped consumer; the decal UVs are not computed here. */
public class SheetedDecalTextureGenerator implements VertexConsumer {
    private final VertexConsumer delegate;
    private final PoseStack.Pose cameraPose;
    private final float textureScale;

    public SheetedDecalTextureGenerator(VertexConsumer delegate, PoseStack.Pose cameraPose, float textureScale) {
        this.delegate = delegate;
        this.cameraPose = cameraPose;
        this.textureScale = textureScale;
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) { this.delegate.addVertex(x, y, z); return this; }
    @Override public VertexConsumer setColor(int argb) { this.delegate.setColor(argb); return this; }
    @Override public VertexConsumer setUv(float u, float v) { this.delegate.setUv(u, v); return this; }
    @Override public VertexConsumer setOverlay(int overlay) { this.delegate.setOverlay(overlay); return this; }
    @Override public VertexConsumer setLight(int light) { this.delegate.setLight(light); return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { this.delegate.setNormal(x, y, z); return this; }
}
