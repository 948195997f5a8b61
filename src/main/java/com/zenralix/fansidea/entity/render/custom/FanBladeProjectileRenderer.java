/*
 * Draws a thrown fan blade with the same blade model the fan entity uses, textured by the blade
 * item it carries. extractRenderState takes a snapshot of the interpolated pitch, yaw and blade
 * stack. submit looks the texture up through FanRenderer.bladeTextureFor. A stack that is none of
 * the known blades draws no blade model, only the base renderer's output.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.FanBladeProjectileEntity;
import com.zenralix.fansidea.entity.model.FanBladeModel;
import com.zenralix.fansidea.entity.render.state.FanBladeProjectileRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * 投掷扇页渲染器 — 将扇页模型按实体朝向渲染。
 */
public class FanBladeProjectileRenderer extends EntityRenderer<FanBladeProjectileEntity, FanBladeProjectileRenderState> {
    private final FanBladeModel bladeModel;

    public FanBladeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This is baked from the same layer as the fan's blades, so a thrown blade matches a
        // mounted one.
        this.bladeModel = new FanBladeModel(context.bakeLayer(FanBladeModel.LAYER_LOCATION));
    }

    @Override
    public FanBladeProjectileRenderState createRenderState() {
        return new FanBladeProjectileRenderState();
    }

    @Override
    public void extractRenderState(FanBladeProjectileEntity entity, FanBladeProjectileRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // 获取实体的旋转角度
        state.xRot = entity.getXRot(partialTick);
        state.yRot = entity.getYRot(partialTick);
        // The stack itself is kept, not just its texture, because submit also checks it for
        // enchantment to decide on the glint pass.
        state.bladeStack = entity.getBladeStack();
    }

    @Override
    public void submit(FanBladeProjectileRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        ItemStack stack = state.bladeStack;
        Identifier texture = FanRenderer.bladeTextureFor(stack);
        // A null texture means the stack matched none of the five blade items (an empty stack
        // included), so the whole blade block is skipped.
        if (texture != null) {
            poseStack.pushPose();
            // 应用实体的 xRot 和 yRot
            poseStack.rotateDegrees(Axis.XP, state.xRot);
            // X is applied first, so this Y turn acts in the already-pitched frame, and swapping
            // the two calls changes the result. The translate that follows moves the model down 9
            // pixels, which is 0.5625 of a block.
            poseStack.rotateDegrees(Axis.YP, state.yRot);
            // 校正中心偏移
            poseStack.translate(0.0F, -9.0F / 16.0F, 0.0F);

            // 提交扇页模型
            collector.submitModel(this.bladeModel, state, poseStack, texture,
                    state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);

            // 提交附魔闪光
            if (stack.isEnchanted()) {
                // This second pass uses the glint render type with the same model, pose and
                // texture; the -1 tint has all bits set, which leaves the colour unchanged.
                collector.submitModel(this.bladeModel, state, poseStack,
                        RenderTypes.entitySolidGlint(texture), state.lightCoords,
                        OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor);
            }

            // This pop matches the push inside the texture check, so the stack stays balanced when
            // no blade is drawn.
            poseStack.popPose();
        }

        // This runs outside the texture check, so the base output appears even for an unknown
        // stack.
        super.submit(state, poseStack, collector, cameraRenderState);
    }
}
