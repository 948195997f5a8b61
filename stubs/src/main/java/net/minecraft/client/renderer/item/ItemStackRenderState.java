// Plain stand-in for the host's net.minecraft.client.renderer.item.ItemStackRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/** The layers an item model filled in for one frame; empty when nothing is to be drawn. */
public class ItemStackRenderState {
    private final List<LayerRenderState> layers = new ArrayList<>();
    private boolean animated;

    public void clear() {
        this.layers.clear();
        this.animated = false;
    }

    public boolean isEmpty() { return this.layers.isEmpty(); }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        this.layers.add(layer);
        return layer;
    }

    public void setAnimated() { this.animated = true; }

    public boolean isAnimated() { return this.animated; }

    /** The box around all layer extents, in block units; a zero box when no layer has extents. */
    public AABB getModelBoundingBox() {
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY), max = new Vector3f(Float.NEGATIVE_INFINITY);
        for (LayerRenderState layer : this.layers) {
            if (layer.extents == null) continue;
            for (Vector3fc corner : layer.extents.get()) {
                Vector3f p = layer.localTransform.transformPosition(corner, new Vector3f());
                min.min(p);
                max.max(p);
            }
        }
        if (!Float.isFinite(min.x)) return new AABB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        return new AABB(min.x, min.y, min.z, max.x, max.y, max.z);
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        for (LayerRenderState layer : this.layers) layer.submit(poseStack, collector, lightCoords, overlayCoords, outlineColor);
    }

    public enum FoilType {
        NONE,
        STANDARD,
        SPECIAL
    }

    public class LayerRenderState {
        public static final int[] EMPTY_TINTS = new int[0];
        private final Matrix4f localTransform = new Matrix4f();
        private @Nullable Supplier<Vector3fc[]> extents;
        private @Nullable SpecialModelRenderer<Object> specialRenderer;
        private @Nullable Object argumentForSpecialRendering;

        public void setLocalTransform(Matrix4fc transform) { this.localTransform.set(transform); }

        public void setExtents(Supplier<Vector3fc[]> extents) { this.extents = extents; }

        @SuppressWarnings("unchecked")
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, @Nullable T argument) {
            this.specialRenderer = (SpecialModelRenderer<Object>) renderer;
            this.argumentForSpecialRendering = argument;
        }

        void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
            // Layers without a special renderer draw nothing in this stub, unlike the host, which
            // submits their baked quads with the layer's render type.
            if (this.specialRenderer == null) return;
            poseStack.pushPose();
            poseStack.last().pose().mul(this.localTransform);
            // Foil is always passed as false here; the host passes whether the layer has a foil
            // type.
            this.specialRenderer.submit(this.argumentForSpecialRendering, poseStack, collector, lightCoords, overlayCoords, false, outlineColor);
            poseStack.popPose();
        }
    }
}
