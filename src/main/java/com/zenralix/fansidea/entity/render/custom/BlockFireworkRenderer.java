package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.entity.custom.BlockFireworkEntity;
import com.zenralix.fansidea.entity.render.state.BlockFireworkRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Block firework renderer — draws the block state the firework carries as a full block, centred
 * on the entity's x/z with its bottom at the entity's feet.
 */
public class BlockFireworkRenderer extends EntityRenderer<BlockFireworkEntity, BlockFireworkRenderState> {
    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
    private final BlockModelResolver blockModelResolver;

    public BlockFireworkRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockModelResolver = context.getBlockModelResolver();
    }

    @Override
    public BlockFireworkRenderState createRenderState() {
        return new BlockFireworkRenderState();
    }

    @Override
    public void extractRenderState(BlockFireworkEntity entity, BlockFireworkRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        this.blockModelResolver.update(state.blockModel, entity.getBlockState(), DISPLAY_CONTEXT);
    }

    @Override
    public void submit(BlockFireworkRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // The 0..1 block model is shifted half a block on x and z so it sits centred on the entity.
        poseStack.translate(-0.5, 0.0, -0.5);
        state.blockModel.submitMultiLayer(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY,
                state.outlineColor);
        poseStack.popPose();

        super.submit(state, poseStack, collector, cameraRenderState);
    }
}
