/*
 * Draws a thrown basin as its item, aimed along the flight path and spun about its own vertical
 * axis. extractRenderState gathers the interpolated pitch and yaw, the entity's spin value and the
 * resolved item model into the render state. submit builds the three rotations from that state
 * alone, submits the item, restores the pose, and then lets the base renderer submit its own
 * parts.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.BasinProjectileEntity;
import com.zenralix.fansidea.entity.render.state.BasinProjectileRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 飞盆渲染器：盆的物品沿飞行方向渲染，并按实体的 spin 角度绕竖轴打转。
 */
public class BasinProjectileEntityRenderer extends EntityRenderer<BasinProjectileEntity, BasinProjectileRenderState> {
    /**
     * Taken from the renderer context once and reused for every basin this renderer draws.
     */
    private final ItemModelResolver itemModelResolver;

    public BasinProjectileEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public BasinProjectileRenderState createRenderState() {
        return new BasinProjectileRenderState();
    }

    @Override
    public void extractRenderState(BasinProjectileEntity entity, BasinProjectileRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        renderState.xRot = entity.getXRot(partialTick);
        renderState.yRot = entity.getYRot(partialTick);
        // Pitch and yaw are blended with partialTick, but spin is copied as the field's current
        // value with no blending, so it changes in whole-tick steps.
        renderState.spin = entity.spin;
        ItemStack stack = entity.getRenderItemStack();
        // The entity id is added to the stack hash, so two basins with equal stacks get different
        // seeds. GROUND resolves the model as for an item lying on the ground.
        this.itemModelResolver.updateForTopItem(renderState.item, stack,
                ItemDisplayContext.GROUND, entity.level(), entity, ItemStack.hashItemAndComponents(stack) + entity.getId());
    }

    @Override
    public void submit(BasinProjectileRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Yaw then pitch turn the item's X axis onto the flight direction; the spin then turns
        // it about its own vertical axis.
        poseStack.rotateDegrees(Axis.YP, renderState.yRot - 90.0F);
        poseStack.rotateDegrees(Axis.ZP, renderState.xRot);
        // Because this turn comes last, it uses the already-aimed frame: spin rotates the item
        // about its own Y axis, not the world's. Spin is in degrees, since rotateDegrees reads it
        // that way.
        poseStack.rotateDegrees(Axis.YP, renderState.spin);
        renderState.item.submit(poseStack, collector, renderState.lightCoords,
                OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        // The pose is restored before super.submit, so the base renderer is not affected by the
        // three rotations.
        poseStack.popPose();
        super.submit(renderState, poseStack, collector, cameraRenderState);
    }
}
