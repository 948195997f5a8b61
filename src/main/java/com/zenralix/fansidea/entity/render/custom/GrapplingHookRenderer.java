/*
 * Draws the grappling hook with a baked custom model and a fixed texture. extractRenderState
 * copies the interpolated pitch and yaw and the entity's spin animation state into the render
 * state. submit turns the pose by yaw and then pitch, and submits the model together with that
 * state, the texture, the light and the outline. It restores the pose before the base renderer
 * submits.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.EnderGrapplingHookEntity;
import com.zenralix.fansidea.entity.model.GrapplingHookModel;
import com.zenralix.fansidea.entity.render.state.GrapplingHookRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Renders the grappling hook model pointed along the hook's flight direction, spinning while its
 * spin animation runs.
 */
public class GrapplingHookRenderer extends EntityRenderer<EnderGrapplingHookEntity, GrapplingHookRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/grappling_hook.png");

    /**
     * Baked once in the constructor and reused for every hook this renderer draws.
     */
    private final GrapplingHookModel model;

    public GrapplingHookRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The layer named by GrapplingHookModel.LAYER_LOCATION must have been registered before
        // this constructor runs, or there is no definition to bake.
        this.model = new GrapplingHookModel(context.bakeLayer(GrapplingHookModel.LAYER_LOCATION));
    }

    @Override
    public GrapplingHookRenderState createRenderState() {
        return new GrapplingHookRenderState();
    }

    @Override
    public void extractRenderState(EnderGrapplingHookEntity entity, GrapplingHookRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.xRot = entity.getXRot(partialTicks);
        // Both angles are blended with partialTick, so the hook turns smoothly between ticks.
        state.yRot = entity.getYRot(partialTicks);
        // Copies the spin state so the model animates from the render state alone.
        state.spinState.copyFrom(entity.spinState);
    }

    @Override
    public void submit(GrapplingHookRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Yaw then pitch turn the model's +Z (the hook's tip) onto the flight direction.
        poseStack.rotateDegrees(Axis.YP, state.yRot);
        // Pitch is negated because a positive turn about X swings +Z toward -Y. With the minus
        // sign, a positive xRot tips the hook's tip toward +Y instead.
        poseStack.rotateDegrees(Axis.XP, -state.xRot);
        // The render state goes in alongside the model, so the model gets the copied spin state,
        // not the entity.
        submitNodeCollector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        // The pose is popped first, so the base renderer gets the untransformed pose.
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
