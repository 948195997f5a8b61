/*
 * Renders a shuttlecock entity pointed along its flight path. extractRenderState turns the
 * entity's velocity into a yaw and a tilt angle and copies the spin state into the render state.
 * submit applies those angles and a half scale to the baked shuttlecock model. extractRenderState
 * must run before submit, because submit reads only the render state.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.ShuttlecockEntity;
import com.zenralix.fansidea.entity.model.ShuttlecockModel;
import com.zenralix.fansidea.entity.render.state.ShuttlecockRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class ShuttlecockRenderer extends EntityRenderer<ShuttlecockEntity, ShuttlecockRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/shuttlecock.png");

    private final ShuttlecockModel model;

    public ShuttlecockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is baked once for each renderer instance and reused for every shuttlecock this
        // renderer draws.
        this.model = new ShuttlecockModel(context.bakeLayer(ShuttlecockModel.LAYER_LOCATION));
    }

    @Override
    public ShuttlecockRenderState createRenderState() {
        return new ShuttlecockRenderState();
    }

    @Override
    public void extractRenderState(ShuttlecockEntity entity, ShuttlecockRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        Vec3 velocity = entity.getDeltaMovement();
        // The squared length is compared first, so no square root is taken in the still case;
        // 1.0E-8 squared means a speed below 1.0E-4 blocks per tick.
        double lengthSqr = velocity.lengthSqr();
        // Point the model along its flight direction; fall back to no rotation when nearly still
        if (lengthSqr > 1.0E-8) {
            double velocityLength = Math.sqrt(lengthSqr);
            // Yaw comes from the horizontal components only: velocity (-1, 0, 0) gives atan2(0, 1)
            // = 0°, and (0, 0, 1) gives 90°.
            state.yRot = (float) Math.toDegrees(Math.atan2(velocity.z, -velocity.x));
            // The tilt is the angle from straight up: 0° rising, 90° level, 180° falling. The
            // clamp keeps rounding from pushing the ratio outside [-1, 1], where acos would return
            // NaN.
            state.xRot = (float) Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, velocity.y / velocityLength))));
        } else {
            state.yRot = 0.0F;
            state.xRot = 0.0F;
        }
        state.spinState.copyFrom(entity.spinState);
    }

    @Override
    public void submit(ShuttlecockRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // The Z tilt is applied to the model before the Y yaw turns it, so the tilt lies in the
        // vertical plane that the yaw then aligns with travel.
        poseStack.rotateDegrees(Axis.YP, state.yRot);
        poseStack.rotateDegrees(Axis.ZP, state.xRot);
        poseStack.scale(0.5F, 0.5F, 0.5F);
        submitNodeCollector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        // The pose is popped before super.submit, so the base class's submissions are not rotated
        // or scaled.
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
