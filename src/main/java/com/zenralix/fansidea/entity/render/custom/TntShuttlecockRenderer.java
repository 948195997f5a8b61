/*
 * Renders a TNT shuttlecock entity with the shared shuttlecock model and a TNT texture, pointed
 * along its flight path. extractRenderState turns the entity's velocity into a yaw and a tilt
 * angle and copies its spin state. submit applies those angles and a half scale. submit reads only
 * the render state, so extraction must run first.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.TntShuttlecockEntity;
import com.zenralix.fansidea.entity.model.ShuttlecockModel;
import com.zenralix.fansidea.entity.render.state.ShuttlecockRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class TntShuttlecockRenderer extends EntityRenderer<TntShuttlecockEntity, ShuttlecockRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/tnt_shuttlecock.png");

    private final ShuttlecockModel model;

    public TntShuttlecockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Bakes the same layer as the plain shuttlecock, so only the texture tells the two apart.
        this.model = new ShuttlecockModel(context.bakeLayer(ShuttlecockModel.LAYER_LOCATION));
    }

    @Override
    public ShuttlecockRenderState createRenderState() {
        return new ShuttlecockRenderState();
    }

    @Override
    public void extractRenderState(TntShuttlecockEntity entity, ShuttlecockRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        Vec3 velocity = entity.getDeltaMovement();
        // The squared length is compared first, so no square root is taken in the still case;
        // 1.0E-8 squared means a speed below 1.0E-4 blocks per tick.
        double lengthSqr = velocity.lengthSqr();
        // Point the model along its flight direction; fall back to no rotation when nearly still
        if (lengthSqr > 1.0E-8) {
            double velocityLength = Math.sqrt(lengthSqr);
            // Yaw uses only the horizontal components: velocity (-1, 0, 0) gives atan2(0, 1) = 0°,
            // and (0, 0, 1) gives 90°.
            state.yRot = (float) Math.toDegrees(Math.atan2(velocity.z, -velocity.x));
            // The tilt is measured from straight up: 0° rising, 90° level, 180° falling. The clamp
            // keeps rounding from making the ratio exceed ±1, where acos would return NaN.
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
        // The Z tilt acts on the model before the Y yaw turns it, so the tilt lies in the vertical
        // plane that the yaw then aligns with travel.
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
