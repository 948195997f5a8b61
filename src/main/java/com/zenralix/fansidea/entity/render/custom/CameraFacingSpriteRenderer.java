/*
 * Draws an entity's item stack as a sprite that always faces the camera, using the GROUND display
 * model as a dropped item does. Each frame, extractRenderState fills the render state first: it
 * copies the spawn bounce progress, which is 0 for anything that is not a ZenraLixEntity, and
 * resolves the item model into the state's item. submit then reads only that state. Inside one
 * push/pop pair it lifts the sprite, scales it by the bounce curve and turns it to the camera
 * orientation.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.entity.custom.CameraFacingSpriteEntity;
import com.zenralix.fansidea.entity.custom.ZenraLixEntity;
import com.zenralix.fansidea.entity.render.state.CameraFacingSpriteRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 自定义实体渲染器：始终面向摄像机的 2D 精灵渲染
 *
 * 使用 GROUND 样式的模型渲染 ItemStack，但每帧根据摄像机方向调整变换，
 * 使渲染图形始终正对玩家。
 *
 * 生成时增加弹跳动画（scale 插值）。
 */
public class CameraFacingSpriteRenderer extends EntityRenderer<CameraFacingSpriteEntity, CameraFacingSpriteRenderState> {

    /**
     * Taken from the provider context once and reused every frame to resolve the stack into the
     * state's item.
     */
    private final ItemModelResolver itemModelResolver;

    public CameraFacingSpriteRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public CameraFacingSpriteRenderState createRenderState() {
        return new CameraFacingSpriteRenderState();
    }

    @Override
    public void extractRenderState(CameraFacingSpriteEntity entity, CameraFacingSpriteRenderState renderState,
                                   float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);

        // 提取弹跳进度用于生成动画
        if (entity instanceof ZenraLixEntity zenralix) {
            renderState.spawnBounceProgress = zenralix.getSpawnBounceProgress(partialTick);
        } else {
            // Entities that are not ZenraLixEntity always get 0, so submit never scales them.
            renderState.spawnBounceProgress = 0.0f;
        }

        // 解析物品模型，使用 GROUND 展示样式（与掉落物一致）
        ItemStack renderStack = entity.getRenderItemStack();
        // The seed adds the entity id to the stack's item-and-components hash, so entities showing
        // equal stacks still get different seeds.
        itemModelResolver.updateForTopItem(
                renderState.item,
                renderStack,
                ItemDisplayContext.GROUND,
                entity.level(),
                entity,
                ItemStack.hashItemAndComponents(renderStack) + entity.getId()
        );
    }

    @Override
    public void submit(CameraFacingSpriteRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();

        // 偏移 Y 轴（和掉落物一样，稍微悬浮）
        poseStack.translate(0.0f, 0.25f, 0.0f);

        // 弹跳缩放动画：生成时先放大再回落
        if (renderState.spawnBounceProgress > 0.0f) {
            // The guard only saves work: bounceScale(0) gives t = 1, where both sin(π) and 1 − t
            // are zero, so the scale would be 1.0 anyway.
            float scale = bounceScale(renderState.spawnBounceProgress);
            poseStack.scale(scale, scale, scale);
        }

        // 将 PoseStack 的方向转换为摄像机方向（始终面向摄像机）
        poseStack.mulPose(cameraRenderState.orientation);

        // 提交物品模型渲染
        renderState.item.submit(poseStack, submitNodeCollector, renderState.lightCoords,
                OverlayTexture.NO_OVERLAY, renderState.outlineColor);

        poseStack.popPose();
        // The pose is popped before the parent submit, so the parent gets the stack without the
        // lift, bounce scale or camera rotation.
        super.submit(renderState, poseStack, submitNodeCollector, cameraRenderState);
    }

    /**
     * 弹跳缩放函数：生成时从 1.0 放大，再回落到 1.0
     *
     * @param progress 弹跳进度 (1→0)
     * @return 缩放因子
     */
    private static float bounceScale(float progress) {
        // progress: 1→0 表示剩余时间
        float t = 1.0f - progress; // 0→1 表示已用时间

        // 弹跳曲线：从 1.0 升高后再回落到 1.0
        float bounce = (float) (1.0 + 0.3 * Math.sin(t * Math.PI) * (1.0 - t));
        // Example: progress 0.5 gives t = 0.5, sin(π/2) = 1 and damping 0.5, so the scale is 1 +
        // 0.3 × 0.5 = 1.15; progress 1 gives t = 0 and a scale of 1.0.
        return bounce;
    }
}
