/*
 * Renders a debris entity as the item stack it reports, shrunk and turned to the entity's yaw. On
 * each frame extractRenderState copies the interpolated yaw and resolves the item's ground-display
 * model into the render state. submit then reads only that state.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.DebrisEntity;
import com.zenralix.fansidea.entity.render.state.CustomModelProjectileRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 杂物实体渲染器。使用 {@link ItemModelResolver} 渲染实体携带的物品。
 */
public class DebrisEntityRenderer extends EntityRenderer<DebrisEntity, CustomModelProjectileRenderState> {
    /**
     * Taken from the renderer context once; it fills the render state's item slot during
     * extraction.
     */
    private final ItemModelResolver itemModelResolver;

    public DebrisEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public CustomModelProjectileRenderState createRenderState() {
        return new CustomModelProjectileRenderState();
    }

    @Override
    public void extractRenderState(DebrisEntity entity, CustomModelProjectileRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // The yaw is interpolated with partialTick, so the spin stays smooth between ticks.
        renderState.yRot = entity.getYRot(partialTick);
        // 解析物品模型，使用 GROUND 展示模式
        ItemStack stack = entity.getRenderItemStack();
        // The seed adds the entity id to the stack's item-and-components hash, so two debris
        // entities that carry the same item still get different seeds.
        this.itemModelResolver.updateForTopItem(renderState.item, stack,
                ItemDisplayContext.GROUND, entity.level(), entity, ItemStack.hashItemAndComponents(stack) + entity.getId());
    }

    @Override
    public void submit(CustomModelProjectileRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        // Example: with the 0.15 scale below, a one-block-sized item model is drawn at 0.15 of a
        // block across.
        poseStack.pushPose();
        // 绕 Y 轴旋转
        poseStack.rotateDegrees(Axis.YP, renderState.yRot);
        // 缩小到较小尺寸
        poseStack.scale(0.15F, 0.15F, 0.15F);
        // 渲染物品
        renderState.item.submit(poseStack, collector, renderState.lightCoords,
                OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        // The pose is popped before the base call, so the rotation and scale apply only to the
        // item.
        poseStack.popPose();
        // The base renderer's own output uses the entity's unscaled, unrotated pose.
        super.submit(renderState, poseStack, collector, cameraRenderState);
    }
}
