/*
 * Draws a basin in a wolf's mouth in two steps. The static extractRenderState checks the wolf's
 * main-hand item and stores a resolved item render state, or null, under the HELD_BASIN key on the
 * wolf's render state. submit later reads that entry back and draws it relative to the wolf's head
 * part.
 */
package com.zenralix.fansidea.entity.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.item.custom.BasinBlockItem;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemDisplayContext;

public class WolfBasinHeldItemLayer extends RenderLayer<WolfRenderState, WolfModel> {
    /**
     * This key is the only link between extraction and submit, so both must use this same
     * constant.
     */
    private static final ContextKey<ItemStackRenderState> HELD_BASIN = new ContextKey<>(Identifier.fromNamespaceAndPath("tanglanfansidea", "wolf_held_basin"));

    public WolfBasinHeldItemLayer(RenderLayerParent<WolfRenderState, WolfModel> parent) {
        super(parent);
    }

    public static void extractRenderState(Wolf wolf, WolfRenderState reusedState, ItemModelResolver itemModelResolver) {
        if (!(wolf.getMainHandItem().getItem() instanceof BasinBlockItem)) {
            // Storing null clears any entry this state object already held, so submit skips a wolf
            // that no longer holds a basin.
            reusedState.setRenderData(HELD_BASIN, null);
            return;
        }

        ItemStackRenderState stackRenderState = new ItemStackRenderState();
        // The stack resolves with the GROUND display context, and the wolf is passed as its owner.
        itemModelResolver.updateForLiving(stackRenderState, wolf.getMainHandItem(), ItemDisplayContext.GROUND, wolf);
        reusedState.setRenderData(HELD_BASIN, stackRenderState);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, WolfRenderState state, float yRot, float xRot) {
        ItemStackRenderState held = state.getRenderData(HELD_BASIN);
        if (held == null || held.isEmpty()) {
            return;
        }

        WolfModel model = this.getParentModel();
        ModelPart head = model.root().getChild("head");

        poseStack.pushPose();
        head.translateAndRotate(poseStack);
        // The baby scale is applied before the offset, so the offset shrinks too: (0.06, 0.24,
        // -0.55) becomes about (0.033, 0.132, -0.303) in head space.
        if (state.isBaby) {
            poseStack.scale(0.55F, 0.55F, 0.55F);
        }

        // 口前方。按 Minecraft wolf 模型尺寸调。
        poseStack.translate(0.06F, 0.24F, -0.55F);
        poseStack.rotateDegrees(Axis.XP, 20.0F);
        // For a baby the sizes multiply, so the basin ends up at 0.55 × 0.65 ≈ 0.36 of full size.
        poseStack.scale(0.65F, 0.65F, 0.65F);
        held.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
