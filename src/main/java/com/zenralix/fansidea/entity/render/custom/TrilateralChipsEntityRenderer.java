/*
 * Draws the chips projectile as whatever item stack the entity reports, oriented along its flight
 * direction. extractRenderState stores the interpolated rotation in a TrilateralChipsRendererState
 * and resolves the stack into the state's item model. submit then rotates only inside a pushed
 * pose, draws that item, and restores the pose before the base renderer adds its parts. The state
 * is filled during extraction and read during submit, so every value submit needs has to be copied
 * in extractRenderState.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.TrilateralChipsProjectileEntity;
import com.zenralix.fansidea.entity.render.state.TrilateralChipsRendererState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 三边薯片渲染器：把薯片当前的物品模型沿飞行方向渲染。
 */
public class TrilateralChipsEntityRenderer extends EntityRenderer<TrilateralChipsProjectileEntity, TrilateralChipsRendererState> {
    /**
     * One resolver shared by every extraction this renderer performs.
     */
    private final ItemModelResolver itemModelResolver;

    public TrilateralChipsEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public TrilateralChipsRendererState createRenderState() {
        // The concrete state type carries the rotation and item fields that submit reads.
        return new TrilateralChipsRendererState();
    }

    @Override
    public void extractRenderState(TrilateralChipsProjectileEntity entity, TrilateralChipsRendererState renderState, float partialTick) {
        // The base class fills position-independent fields such as lightCoords and outlineColor
        // before the rotation is added.
        super.extractRenderState(entity, renderState, partialTick);
        renderState.xRot = entity.getXRot(partialTick);
        renderState.yRot = entity.getYRot(partialTick);
        // The model follows the current stack, so if the entity swaps stacks the projectile
        // changes look on the next frame.
        ItemStack stack = entity.getRenderItemStack();
        // Adding the entity id to the stack hash gives equal stacks on different entities
        // different seeds.
        this.itemModelResolver.updateForTopItem(renderState.item, stack,
                ItemDisplayContext.GROUND, entity.level(), entity, ItemStack.hashItemAndComponents(stack) + entity.getId());
    }

    @Override
    public void submit(TrilateralChipsRendererState renderState, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        // The push is balanced by the pop below, so the rotations affect only this item.
        poseStack.pushPose();
        // Yaw then pitch turn the item's X axis onto the flight direction.
        poseStack.rotateDegrees(Axis.YP, renderState.yRot - 90.0F);
        // Pitch about Z tilts the already-yawed item. For example, xRot -30 turns it 30 degrees
        // the other way about Z.
        poseStack.rotateDegrees(Axis.ZP, renderState.xRot);
        // The stack is rendered with GROUND display transforms, as chosen during extraction.
        renderState.item.submit(poseStack, collector, renderState.lightCoords,
                OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        // Popped before super.submit, so the base renderer gets the untransformed pose.
        poseStack.popPose();
        // Called after the pop, so the base renderer gets the untransformed pose.
        super.submit(renderState, poseStack, collector, cameraRenderState);
    }
}
