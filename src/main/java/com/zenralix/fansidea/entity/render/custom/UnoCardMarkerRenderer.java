/*
 * Draws a marker's card item with ground display settings, turned by the marker's yaw, scaled to
 * 0.6 and bobbing. When the attached id resolves to a living entity, the render position is
 * replaced by a point above that entity's interpolated eyes; otherwise the base extraction's
 * position stays. The item model is resolved into state.item during extraction, and submit only
 * draws it.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.UnoCardMarkerEntity;
import com.zenralix.fansidea.entity.render.state.UnoCardMarkerRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class UnoCardMarkerRenderer extends EntityRenderer<UnoCardMarkerEntity, UnoCardMarkerRenderState> {
    /**
     * Gap in blocks between the attached entity's eye height and the marker.
     */
    private static final double HEAD_OFFSET = 0.6;
    /**
     * The bob swings ±0.05 blocks with a period of about 62.8 ticks (2π/0.1).
     */
    private static final double BOB_AMPLITUDE = 0.05;

    private final ItemModelResolver itemModelResolver;

    public UnoCardMarkerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public UnoCardMarkerRenderState createRenderState() {
        return new UnoCardMarkerRenderState();
    }

    @Override
    public void extractRenderState(UnoCardMarkerEntity entity, UnoCardMarkerRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.yRot = entity.getYRot(partialTicks);
        state.bobOffset = (float) (Math.sin((entity.tickCount + partialTicks) * 0.1) * BOB_AMPLITUDE);

        // Float the marker above the attached entity's head
        Entity attached = entity.level().getEntity(entity.getAttachedId());
        // A missing id lookup or a non-living entity both fail this check, so the base position is
        // kept.
        if (attached instanceof LivingEntity living) {
            // Interpolating from the previous tick's position keeps the marker in step with the
            // entity between ticks instead of jumping once per tick.
            double x = Mth.lerp(partialTicks, living.xOld, living.getX());
            double y = Mth.lerp(partialTicks, living.yOld, living.getY());
            double z = Mth.lerp(partialTicks, living.zOld, living.getZ());

            state.x = x;
            // This runs after super.extractRenderState, so these values replace the base position.
            // For example, feet at y 64 with eye height 1.62 give 66.22 ± 0.05.
            state.y = y + living.getEyeHeight() + HEAD_OFFSET + state.bobOffset;
            state.z = z;
        }

        ItemStack card = entity.getCard();
        // The seed adds the entity id to the card's hash, so two markers showing the same card
        // still get distinct seeds.
        itemModelResolver.updateForTopItem(
                state.item,
                card,
                ItemDisplayContext.GROUND,
                entity.level(),
                entity,
                ItemStack.hashItemAndComponents(card) + entity.getId()
        );
    }

    @Override
    public void submit(UnoCardMarkerRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Adds a half turn to the marker's yaw before drawing the card.
        poseStack.rotateDegrees(Axis.YP, state.yRot + 180.0F);
        poseStack.scale(0.6F, 0.6F, 0.6F);
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraRenderState);
    }
}
