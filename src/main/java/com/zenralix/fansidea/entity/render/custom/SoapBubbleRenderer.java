/*
 * Draws a soap bubble as a tinted translucent shell plus an emissive highlight pass, optionally
 * with a captured structure inside. extractRenderState copies the size, colour, interpolated
 * rotation and structure data from the entity and computes a sine bob. submit builds one pose for
 * both shell passes. When structure data is present, it then reworks that same pose to place the
 * structure, and a single pop undoes everything.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.SoapBubbleEntity;
import com.zenralix.fansidea.entity.model.SoapBubbleModel;
import com.zenralix.fansidea.entity.render.state.SoapBubbleRenderState;
import com.zenralix.fansidea.utils.StructureModelRendererUtil;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class SoapBubbleRenderer extends EntityRenderer<SoapBubbleEntity, SoapBubbleRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/soap_bubble.png");
    private static final Identifier HIGHLIGHT_TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/soap_bubble_hightlight.png");
    /**
     * 0.98 shrinks the unit-cube placement by 2%, leaving 0.01 of space on each side in
     * bubble-scaled units.
     */
    private static final float STRUCTURE_INSET = 0.98F;

    private final SoapBubbleModel model;

    public SoapBubbleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SoapBubbleModel(context.bakeLayer(SoapBubbleModel.LAYER_LOCATION));
    }

    @Override
    public SoapBubbleRenderState createRenderState() {
        return new SoapBubbleRenderState();
    }

    @Override
    public void extractRenderState(SoapBubbleEntity entity, SoapBubbleRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.size = entity.getSize();
        state.tintColor = entity.getColor();
        // The bob swings ±0.04 blocks with a period of 2π/0.1 ≈ 62.8 ticks. Adding partialTicks
        // keeps it smooth between ticks.
        state.bobOffset = (float) (Math.sin((entity.tickCount + partialTicks) * 0.1) * 0.04);
        state.yRot = entity.getYRot(partialTicks);
        state.xRot = entity.getXRot(partialTicks);
        state.structureData = entity.getStructureData();
    }

    @Override
    public void submit(SoapBubbleRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Mirrors X and Y, the flip that entity models need to stand upright. The bob, rotations
        // and size below all act in this flipped frame.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0, state.bobOffset, 0.0);
        poseStack.rotateDegrees(Axis.YP, state.yRot);
        poseStack.rotateDegrees(Axis.XP, state.xRot);
        float size = state.size;
        // The size scale is applied last and is never popped before the structure branch, so it
        // also scales the structure.
        poseStack.scale(size, size, size);
        // The first pass is the translucent shell, tinted with the entity's colour.
        submitNodeCollector.submitModel(
                this.model,
                state,
                poseStack,
                RenderTypes.entityTranslucent(TEXTURE),
                state.lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.tintColor,
                null,
                state.outlineColor
        );
        // The highlight is submitted at order 1 so it sorts after the default-order shell. It
        // passes no tint, so the highlight texture keeps its own colours.
        submitNodeCollector.order(1).submitModel(
                this.model,
                state,
                poseStack,
                RenderTypes.entityTranslucentEmissive(HIGHLIGHT_TEXTURE),
                state.lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.outlineColor
        );
        if (state.structureData != null) {
            // Undo the model flip and fit the captured structure just inside the bubble
            poseStack.scale(-1.0F, -1.0F, 1.0F);
            // Traced for a structure drawn in the 0..1 cube: shifting by -0.5 gives -0.5..0.5,
            // scaling by 0.98 gives -0.49..0.49, and lifting by 0.5 puts y at 0.01..0.99, all
            // before the size scale.
            poseStack.translate(0.0, 0.5, 0.0);
            poseStack.scale(STRUCTURE_INSET, STRUCTURE_INSET, STRUCTURE_INSET);
            poseStack.translate(-0.5, -0.5, -0.5);
            StructureModelRendererUtil.render(state.structureData, poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY);
        }
        // This one pop reverts the flip, bob, rotations, size and any structure transforms
        // together.
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
