// Plain stand-in for the host's net.minecraft.client.renderer.entity.LivingEntityRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/** A model plus layers; submit poses the model (setupAnim) and lets each layer submit. */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) { return this.layers.add(layer); }

    @Override
    public M getModel() { return this.model; }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = entity.yBodyRot;
        state.yRot = entity.getYRot(partialTick) - entity.yBodyRot;
        state.xRot = entity.getXRot(partialTick);
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
        // Any invisible entity counts here, unlike the host, which also asks whether the local
        // player can see it; so with this code alone the translucent tint is not reached.
        state.isInvisibleToPlayer = state.isInvisible;
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // No body rotation, flip or scale is applied here, unlike the host.
        poseStack.pushPose();
        this.model.setupAnim(state);
        if (!state.isInvisibleToPlayer) {
            int tintColor = state.isInvisible ? 0x26FFFFFF : -1;
            collector.submitModel(this.model, state, poseStack, this.model.renderType(getTextureLocation(state)), state.lightCoords,
                    getOverlayCoords(state, 0.0F), tintColor, null, state.outlineColor);
        }
        if (shouldRenderLayers(state)) {
            for (RenderLayer<S, M> layer : this.layers) layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    protected boolean shouldRenderLayers(S state) { return true; }

    /**
     * Always no overlay here; the host packs the red hurt tint and the white flash progress.
     */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) { return OverlayTexture.NO_OVERLAY; }
}
