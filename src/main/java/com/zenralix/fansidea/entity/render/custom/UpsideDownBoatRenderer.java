package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

/**
 * 逆天船渲染器：原版船模型倒扣过来（船底朝上），乘客挂在船身下方。
 */
public class UpsideDownBoatRenderer extends BoatRenderer {

    /** 逆天船图层：{@code tanglanfansidea:boat/upside_down_boat#main}。 */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "boat/upside_down_boat"),
            "main"
    );

    /** Flip pivot height in blocks, the base renderer's own hull offset. */
    private static final float PIVOT_Y = 0.375F;

    public UpsideDownBoatRenderer(EntityRendererProvider.Context context) {
        super(context, LAYER_LOCATION);
    }

    @Override
    public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       CameraRenderState camera) {
        poseStack.pushPose();
        // Flips 180° about the hull's long axis (turn into the heading, roll, turn back), so the
        // boat keeps its heading while upside down.
        float heading = 180.0F - state.yRot;
        poseStack.translate(0.0F, PIVOT_Y, 0.0F);
        poseStack.rotateDegrees(Axis.YP, heading);
        poseStack.rotateDegrees(Axis.XP, 180.0F);
        poseStack.rotateDegrees(Axis.YP, -heading);
        poseStack.translate(0.0F, -PIVOT_Y, 0.0F);
        super.submit(state, poseStack, submitNodeCollector, camera);
        poseStack.popPose();
    }
}
