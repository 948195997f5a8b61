package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.ShoppingCartEntity;
import com.zenralix.fansidea.entity.model.ShoppingCartModel;
import com.zenralix.fansidea.entity.render.state.ShoppingCartRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Renders the shopping cart model turned to the cart's heading; the run and drift animations come
 * from the entity's animation states.
 */
public class ShoppingCartRenderer extends EntityRenderer<ShoppingCartEntity, ShoppingCartRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/shopping_cart.png");

    private final ShoppingCartModel model;

    public ShoppingCartRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShoppingCartModel(context.bakeLayer(ShoppingCartModel.LAYER_LOCATION));
    }

    @Override
    public ShoppingCartRenderState createRenderState() {
        return new ShoppingCartRenderState();
    }

    @Override
    public void extractRenderState(ShoppingCartEntity entity, ShoppingCartRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.yRot = entity.getYRot(partialTicks);
        // Copies the animation states so the model animates from the render state alone.
        state.runState.copyFrom(entity.runState);
        state.leftState.copyFrom(entity.leftState);
        state.rightState.copyFrom(entity.rightState);
    }

    @Override
    public void submit(ShoppingCartRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // The cart moves along (-sin yRot, 0, cos yRot), so turning by -yRot puts the model's +Z
        // (its front) there.
        poseStack.rotateDegrees(Axis.YP, -state.yRot);
        submitNodeCollector.submitModel(model, state, poseStack, TEXTURE, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
