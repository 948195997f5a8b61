/*
 * Draws the helmet's item model on a humanoid's head when the head slot holds a
 * TrilateralChipsHelmetItem. submit resolves a new item render state for the HEAD display context,
 * copies the head part's pose into the matrix, shifts and tilts it, then submits the item with no
 * overlay and the entity's outline color.
 */
package com.zenralix.fansidea.entity.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.item.custom.TrilateralChipsHelmetItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class TrilateralChipsArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    private final ItemModelResolver itemModelResolver;

    public TrilateralChipsArmorLayer(RenderLayerParent<S, M> parent, ItemModelResolver itemModelResolver) {
        super(parent);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S renderState, float yRot, float xRot) {
        ItemStack single = renderState.headEquipment;

        // Any other head item, including an empty slot, draws nothing; only the item type is
        // checked.
        if (!(single.getItem() instanceof TrilateralChipsHelmetItem)) {
            return;
        }

        ItemStackRenderState itemRenderState = new ItemStackRenderState();
        // The hash of the item and its components is passed as the model seed, so identical stacks
        // resolve the same way on every frame.
        this.itemModelResolver.updateForTopItem(itemRenderState, single, ItemDisplayContext.HEAD, Minecraft.getInstance().level, null, ItemStack.hashItemAndComponents(single));
        M parentModel = this.getParentModel();
        ModelPart head = parentModel.head;

        // Pushing and popping keeps the head offset and rotation out of layers drawn after this
        // one.
        poseStack.pushPose();
        // 1. 通过 ModelPart 将姿态变换矩阵与头部骨骼的旋转同步
        head.translateAndRotate(poseStack);

        // 2. 偏移与旋转
        poseStack.translate(0.0, 0.4375, 0.46875);//把物品模型往下移一点，往前移一点
        // The turn comes after the translation, so the model pivots about the shifted point rather
        // than the head origin.
        poseStack.rotateDegrees(Axis.XP, 90);
        // 3. 提交渲染
        itemRenderState.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        poseStack.popPose();
    }
}
