/*
 * Draws a boat-head piece with its own head model and the vanilla boat texture of the given wood
 * material. The whole piece is turned a quarter turn about Y before the standard boat rendering
 * runs.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.model.CrackedBoatHeadModel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

/** 船头实体渲染器 */
public class CrackedBoatHeadRenderer extends AbstractBoatRenderer {
    private final EntityModel<BoatRenderState> model;

    public CrackedBoatHeadRenderer(EntityRendererProvider.Context context, CrackedBoatMaterial material) {
        // The path comes from the wood name, so "oak" yields textures/entity/boat/oak.png in the
        // default namespace.
        super(context, Identifier.withDefaultNamespace("textures/entity/boat/" + material.woodName() + ".png"));
        this.model = new CrackedBoatHeadModel(context.bakeLayer(CrackedBoatHeadModel.LAYER_LOCATION));
    }

    @Override
    protected EntityModel<BoatRenderState> model() {
        return this.model;
    }

    @Override
    public void submit(BoatRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // The rotation is applied before super.submit, so everything the superclass submits is
        // rotated. The push and pop keep the rotation from leaking into later submissions.
        poseStack.pushPose();
        // 整体绕 Y 轴旋转 90°
        poseStack.rotateDegrees(Axis.YP, 90.0F);
        super.submit(state, poseStack, submitNodeCollector, camera);
        poseStack.popPose();
    }
}
