/*
 * Draws an anvil-hat head item as its own layer, in place of the regular head item.
 * extractRenderState stores a copy of the hat stack in the render state under a private key, or
 * null when the head slot holds anything else. submit reads only that key, so it draws whatever
 * the last extraction stored. It resolves the item model for the HEAD display context and moves to
 * the head through the model root, the head part and the standard head-item transform. It then
 * lifts the hat and divides out the flattening that the hat itself adds, so the hat keeps its
 * unflattened proportions.
 */
package com.zenralix.fansidea.entity.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.accessor.FlattenProgressAccessor;
import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;
import com.zenralix.fansidea.item.custom.AnvilHatItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class AnvilHatRenderLayer<S extends LivingEntityRenderState, M extends EntityModel<S> & HeadedModel> extends RenderLayer<S, M> {
    /**
     * Holds a copy of the worn hat stack, or null; submit reads nothing else to decide whether to
     * draw.
     */
    private static final ContextKey<ItemStack> ANVIL_HAT_STACK = new ContextKey<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "anvil_hat_stack"));
    private static final float EXTRA_HEAD_OFFSET = 1.0F;

    private final ItemModelResolver itemModelResolver;

    public AnvilHatRenderLayer(RenderLayerParent<S, M> renderer, ItemModelResolver itemModelResolver) {
        super(renderer);
        this.itemModelResolver = itemModelResolver;
    }

    public static void extractRenderState(LivingEntity livingEntity, LivingEntityRenderState state) {
        ItemStack headStack = livingEntity.getItemBySlot(EquipmentSlot.HEAD);
        if (headStack.getItem() instanceof AnvilHatItem) {
            // Clearing headItem leaves the regular head-item render state empty, so a head layer
            // that reads it does not draw the hat a second time.
            state.setRenderData(ANVIL_HAT_STACK, headStack.copy());
            state.headItem.clear();
            return;
        }
        // Writing null explicitly means a hat stored by an earlier extraction does not linger
        // after the hat is taken off.
        state.setRenderData(ANVIL_HAT_STACK, null);
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int packedLight,
            S renderState,
            float yRot,
            float xRot
    ) {
        ItemStack hatStack = renderState.getRenderData(ANVIL_HAT_STACK);
        // Both a missing value and an empty stack mean there is nothing to draw.
        if (hatStack == null || hatStack.isEmpty()) {
            return;
        }

        ItemStackRenderState itemRenderState = new ItemStackRenderState();
        // The seed comes from the item and its components, so equal hats resolve with the same
        // seed.
        this.itemModelResolver.updateForTopItem(
                itemRenderState,
                hatStack,
                ItemDisplayContext.HEAD,
                Minecraft.getInstance().level,
                null,
                ItemStack.hashItemAndComponents(hatStack)
        );

        // Every transform below stays inside this push and is undone by the pop at the end.
        poseStack.pushPose();
        M model = this.getParentModel();
        // Order matters: model root, then the head part, then the standard head-item offset; each
        // step is applied in the frame of the one before.
        model.root().translateAndRotate(poseStack);
        model.translateToHead(poseStack);
        CustomHeadLayer.translateToHead(poseStack, CustomHeadLayer.Transforms.DEFAULT);
        // Only the hat is moved by EXTRA_HEAD_OFFSET; the flattening caused by the hat itself
        // is undone for the hat below.
        poseStack.translate(0.0F, EXTRA_HEAD_OFFSET, 0.0F);
        // Worked example: with the hat the snapshot gives vertical 0.5, without it 1.0, so Y is
        // scaled by 1.0 / 0.5 = 2 and the hat is drawn at full height. A render state without the
        // accessor gets no compensation.
        if (renderState instanceof FlattenProgressAccessor progressAccessor) {
            FlatteningSnapshot appliedFlattening = progressAccessor.tanglanfansidea$getFlatteningSnapshot();
            FlatteningSnapshot unflattenedHat =
                    appliedFlattening.without(AnvilHatItem.FLATTENING_SOURCE);
            float appliedVertical = appliedFlattening.verticalScale();
            float appliedHorizontal = appliedFlattening.horizontalScale();
            float unflattenedVertical = unflattenedHat.verticalScale();
            float unflattenedHorizontal = unflattenedHat.horizontalScale();
            poseStack.scale(
                    unflattenedHorizontal / appliedHorizontal,
                    unflattenedVertical / appliedVertical,
                    unflattenedHorizontal / appliedHorizontal
            );
        }
        // Passes the state's outline color so the hat shares the entity's outline.
        itemRenderState.submit(poseStack, submitNodeCollector, packedLight, OverlayTexture.NO_OVERLAY, renderState.outlineColor);
        poseStack.popPose();
    }
}
