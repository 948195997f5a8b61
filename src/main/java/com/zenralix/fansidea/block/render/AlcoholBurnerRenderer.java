/*
 * Draws the liquid surface of an alcohol burner. Its render state holds only the base fields, so
 * extraction copies those and submit passes the packed light to
 * AlcoholBurnerLiquidModel.submitSurface with two zero arguments.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.block.entity.AlcoholBurnerBlockEntity;
import com.zenralix.fansidea.item.render.AlcoholBurnerLiquidModel;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class AlcoholBurnerRenderer implements BlockEntityRenderer<AlcoholBurnerBlockEntity, BlockEntityRenderState> {

    /**
     * Nothing is taken from the context; the liquid model is reached through static calls.
     */
    public AlcoholBurnerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public BlockEntityRenderState createRenderState() {
        return new BlockEntityRenderState();
    }

    @Override
    public void extractRenderState(AlcoholBurnerBlockEntity blockEntity, BlockEntityRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
    }

    @Override
    public void submit(BlockEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // The pose stack is passed as received, so the surface is placed in the block's local
        // coordinates.
        AlcoholBurnerLiquidModel.submitSurface(poseStack, submitNodeCollector, state.lightCoords, 0F, 0F);
    }
}
