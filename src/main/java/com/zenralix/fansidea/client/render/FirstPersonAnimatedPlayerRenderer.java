/*
 * Draws a player model with its armor and held items at a camera-relative position, using a model
 * and layers it owns itself. submit builds one pose from the position, crouch offset, scale and
 * yaw, then submits the body. It then calls setupAnim and submits the armor and item layers, all
 * inside a single push/pop pair. The layers receive this object as their parent.
 */
package com.zenralix.fansidea.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.PlayerItemInHandLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public final class FirstPersonAnimatedPlayerRenderer implements RenderLayerParent<AvatarRenderState, PlayerModel> {
    /**
     * Shrinks the model to 15/16 (0.9375) of its baked size after the facing transforms.
     */
    private static final float PLAYER_MODEL_SCALE = 15.0F / 16.0F;

    private final PlayerModel model;
    private final HumanoidArmorLayer<AvatarRenderState, PlayerModel, PlayerModel> armorLayer;
    private final PlayerItemInHandLayer<AvatarRenderState, PlayerModel> itemInHandLayer;

    public FirstPersonAnimatedPlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        this.model = new PlayerModel(context.bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim);
        this.armorLayer = new HumanoidArmorLayer<>(
                this,
                ArmorModelSet.bake(
                        slim ? ModelLayers.PLAYER_SLIM_ARMOR : ModelLayers.PLAYER_ARMOR,
                        context.getModelSet(),
                        part -> new PlayerModel(part, slim)
                ),
                context.getEquipmentRenderer()
        );
        this.itemInHandLayer = new PlayerItemInHandLayer<>(this);
    }

    @Override
    public PlayerModel getModel() {
        return this.model;
    }

    public void submit(
            AvatarRenderState state,
            double relativeX,
            double relativeY,
            double relativeZ,
            float baseYaw,
            PoseStack poseStack,
            SubmitNodeCollector collector
    ) {
        poseStack.pushPose();
        poseStack.translate(relativeX, relativeY, relativeZ);
        if (state.isCrouching) {
            // Crouching lowers the model by 2/16 of a block times its scale; at scale 1 it drops
            // 0.125.
            poseStack.translate(0.0D, state.scale * -2.0F / 16.0F, 0.0D);
        }

        poseStack.scale(state.scale, state.scale, state.scale);
        // Rotating by 180 minus the yaw and then flipping X and Y turns the model's downward Y
        // axis upright and faces it along the yaw.
        poseStack.rotateDegrees(Axis.YP, 180.0F - baseYaw);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.scale(PLAYER_MODEL_SCALE, PLAYER_MODEL_SCALE, PLAYER_MODEL_SCALE);
        // In the flipped, scaled space this lifts the model by 1.501 units times the scale
        // factors, which is about 1.407 blocks at scale 1.
        poseStack.translate(0.0F, -1.501F, 0.0F);

        collector.submitModel(
                this.model,
                state,
                poseStack,
                this.model.renderType(state.skin.body().texturePath()),
                state.lightCoords,
                LivingEntityRenderer.getOverlayCoords(state, 0.0F),
                -1,
                null,
                state.outlineColor
        );

        // setupAnim poses this model from the state. The armor and item layers were built with
        // this renderer as parent, so they reach the model through getModel.
        this.model.setupAnim(state);
        this.armorLayer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        this.itemInHandLayer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);

        poseStack.popPose();
    }
}
