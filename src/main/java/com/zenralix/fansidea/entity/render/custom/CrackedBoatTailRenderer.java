/*
 * Draws the cracked-tail boat through the vanilla abstract boat pipeline, with the cracked tail
 * model swapped in and the wood's vanilla boat texture kept. The constructor fixes the texture and
 * model once. model() supplies that model to the base renderer, and submit wraps the base drawing
 * in an extra quarter turn of yaw.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.model.CrackedBoatTailModel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

/**
 * 裂尾船渲染器，使用 {@link CrackedBoatTailModel} 和木种对应的原版船贴图。
 */
public class CrackedBoatTailRenderer extends AbstractBoatRenderer {

    /** 裂尾模型实例。 */
    private final EntityModel<BoatRenderState> model;

    public CrackedBoatTailRenderer(EntityRendererProvider.Context context, CrackedBoatMaterial material) {
        // The texture path is built from the wood name; for example "birch" gives
        // minecraft:textures/entity/boat/birch.png.
        super(context, Identifier.withDefaultNamespace("textures/entity/boat/"
                + material.woodName() + ".png"));
        // The tail model is baked from its own layer, not the wood's boat layer, so every wood
        // shares one geometry and differs only in texture.
        this.model = new CrackedBoatTailModel(context.bakeLayer(CrackedBoatTailModel.LAYER_LOCATION));
    }

    /**
     * Returns the same model instance on every call, so the base renderer draws one model for each
     * render state.
     */
    protected EntityModel<BoatRenderState> model() {
        return model;
    }

    /**
     * 渲染时整体绕 Y 轴旋转 90°。
     */
    @Override
    public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       CameraRenderState camera) {
        // The push keeps the 90° yaw local to this boat, so later entities drawn with the same
        // pose stack are not turned.
        poseStack.pushPose();
        poseStack.rotateDegrees(Axis.YP, 90.0F);
        super.submit(state, poseStack, submitNodeCollector, camera);
        // This pop must match the push above, or the rotation would leak into whatever is drawn
        // next.
        poseStack.popPose();
    }
}
