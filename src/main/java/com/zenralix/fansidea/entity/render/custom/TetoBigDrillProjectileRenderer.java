/*
 * Draws the big drill projectile as its item: aimed along the flight path, rolling about that
 * path, and scaled by a spawn factor. extractRenderState takes the interpolated pitch, yaw, scale
 * and spin angle from the entity, and resolves the item model into the render state. submit builds
 * yaw, pitch, spin and then scale from that state, queues the item, and pops the pose. The base
 * renderer submits afterwards. Because every value is read with partialTick, the grow-in and the
 * spin both move smoothly between ticks.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.TetoBigDrillProjectileEntity;
import com.zenralix.fansidea.entity.render.state.TetoBigDrillProjectileRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Teto 大钻头渲染器：钻头物品沿飞行方向，边飞边绕自身轴旋转，生成时由小变大。
 */
public class TetoBigDrillProjectileRenderer extends EntityRenderer<TetoBigDrillProjectileEntity, TetoBigDrillProjectileRenderState> {
    /**
     * Taken from the renderer context once and used for every drill this renderer draws.
     */
    private final ItemModelResolver itemModelResolver;

    public TetoBigDrillProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public TetoBigDrillProjectileRenderState createRenderState() {
        return new TetoBigDrillProjectileRenderState();
    }

    @Override
    public void extractRenderState(TetoBigDrillProjectileEntity entity, TetoBigDrillProjectileRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        renderState.xRot = entity.getXRot(partialTick);
        renderState.yRot = entity.getYRot(partialTick);
        // The entity supplies the scale already blended for this partial tick, and submit applies
        // it unchanged.
        renderState.spawnScale = entity.getScale(partialTick);
        // The spin angle is read in degrees, since submit passes it to rotateDegrees.
        renderState.spinAngle = entity.getSpinAngle(partialTick);
        ItemStack stack = entity.getRenderItemStack();
        // The entity id is added to the stack hash, so two drills with equal stacks get different
        // seeds. GROUND resolves the model as for an item on the ground.
        this.itemModelResolver.updateForTopItem(renderState.item, stack,
                ItemDisplayContext.GROUND, entity.level(), entity, ItemStack.hashItemAndComponents(stack) + entity.getId());
    }

    @Override
    public void submit(TetoBigDrillProjectileRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Yaw then pitch turn the item's X axis onto the flight direction; the spin turns it about
        // that axis.
        poseStack.rotateDegrees(Axis.YP, renderState.yRot - 90.0F);
        poseStack.rotateDegrees(Axis.ZP, renderState.xRot);
        // Yaw and pitch have already laid the item's X axis along the flight direction, so turning
        // about X here rolls the drill about its own path.
        poseStack.rotateDegrees(Axis.XP, renderState.spinAngle);
        float scale = renderState.spawnScale;
        // The scale is uniform and applied after the rotations, so it resizes the item about the
        // entity origin without changing its direction. A spawnScale of 0.5 draws it at half size,
        // and 0 collapses it to a point.
        poseStack.scale(scale, scale, scale);
        renderState.item.submit(poseStack, collector, renderState.lightCoords,
                OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        // The pose is popped before super.submit, so the base renderer sees neither the rotations
        // nor the scale.
        poseStack.popPose();
        super.submit(renderState, poseStack, collector, cameraRenderState);
    }
}
