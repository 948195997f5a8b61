/*
 * Renders the firework torch entity with the block's default-state model, resolved again on each
 * extraction and drawn in submit. The model therefore never reflects any other block state. The
 * block turns about the vertical line through its own centre while the entity moves it.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.custom.FireworkTorchEntity;
import com.zenralix.fansidea.entity.render.state.BlockFireworkRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Firework torch renderer — displays the firework torch block model (its default
 * block state) as a spinning, fully lit entity without a shadow.
 */
public class FireworkTorchRenderer extends EntityRenderer<FireworkTorchEntity, BlockFireworkRenderState> {
    /**
     * One display context is shared by every instance of this renderer.
     */
    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
    private final BlockModelResolver blockModelResolver;

    public FireworkTorchRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockModelResolver = context.getBlockModelResolver();
        // A radius of zero means the base renderer draws no shadow for this entity.
        this.shadowRadius = 0.0F;
    }

    @Override
    public BlockFireworkRenderState createRenderState() {
        return new BlockFireworkRenderState();
    }

    @Override
    public void extractRenderState(FireworkTorchEntity entity, BlockFireworkRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The same default state is resolved on every call, so the model content does not change
        // between frames.
        this.blockModelResolver.update(state.blockModel,
                ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get().defaultBlockState(), DISPLAY_CONTEXT);
    }

    @Override
    public void submit(BlockFireworkRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Traced for the block centre (0.5, 0.5, 0.5): the −0.5 shift takes it to the origin, the
        // spin leaves it there, and this +0.5 puts it half a block up. The block's bottom centre
        // therefore sits on the entity position.
        poseStack.translate(0.0, 0.5, 0.0);
        // At 5° per tick the block makes one full turn every 72 ticks.
        poseStack.rotateDegrees(Axis.YP, state.ageInTicks * 5.0F);
        poseStack.translate(-0.5, -0.5, -0.5);
        // 0xF000F0 packs block and sky light at maximum, and state.lightCoords is ignored, so the
        // torch looks the same in darkness.
        state.blockModel.submitMultiLayer(poseStack, collector, 0xF000F0, OverlayTexture.NO_OVERLAY,
                state.outlineColor);
        poseStack.popPose();

        // The base renderer runs after the pop, so its output is not spun.
        super.submit(state, poseStack, collector, cameraRenderState);
    }
}
