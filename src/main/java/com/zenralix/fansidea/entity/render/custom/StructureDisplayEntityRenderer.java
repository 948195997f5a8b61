/*
 * Draws an entity's captured structure data when the entity reports it is released, scaling the
 * structure uniformly by its largest dimension and centring it horizontally on the entity. When
 * there is no data, or while the entity is not released, nothing is drawn beyond the base class's
 * submission.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.entity.custom.AbstractStructureDisplayEntity;
import com.zenralix.fansidea.entity.render.state.StructureDisplayEntityRenderState;
import com.zenralix.fansidea.utils.StructureModelRendererUtil;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Vec3i;

public class StructureDisplayEntityRenderer extends EntityRenderer<AbstractStructureDisplayEntity, StructureDisplayEntityRenderState> {
    public StructureDisplayEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public StructureDisplayEntityRenderState createRenderState() {
        return new StructureDisplayEntityRenderState();
    }

    @Override
    public void extractRenderState(AbstractStructureDisplayEntity entity, StructureDisplayEntityRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.data = entity.getStructureData();
        // The flag is the inverse of isReleasedStructure; submit skips drawing whenever it is
        // true.
        state.renderedByVehicle = !entity.isReleasedStructure();
    }

    @Override
    public void submit(StructureDisplayEntityRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        if (state.data != null && !state.renderedByVehicle) {
            Vec3i size = state.data.size();
            // The largest of the three axes sets one uniform scale, keeping proportions; a 3×5×2
            // structure scales by 5.
            int maxSize = Math.max(size.getX(), Math.max(size.getY(), size.getZ()));
            poseStack.pushPose();
            poseStack.scale(maxSize, maxSize, maxSize);
            // Runs after the scale, so it shifts by half of maxSize blocks on X and Z (2.5 blocks
            // for maxSize 5) and leaves Y alone, so the base stays at the entity's position.
            poseStack.translate(-0.5, 0.0, -0.5);
            StructureModelRendererUtil.render(state.data, poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY);
            poseStack.popPose();
        }
        // Called whether or not the structure was drawn, so the base class's submission still
        // happens.
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
