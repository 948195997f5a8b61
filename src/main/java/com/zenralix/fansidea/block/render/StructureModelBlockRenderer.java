/*
 * Turns a structure model block entity's captured region into queued geometry each frame.
 * extractRenderState stores the entity's captured data, which may be null. submit hands that data
 * to StructureModelRendererUtil with the extracted light and no overlay.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.block.entity.AbstractStructureModelBlockEntity;
import com.zenralix.fansidea.utils.StructureModelRendererUtil;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Submits a captured structure's geometry for a block entity
 */
public class StructureModelBlockRenderer implements BlockEntityRenderer<AbstractStructureModelBlockEntity, StructureModelRenderState> {

	/**
	 * Caches nothing from the context; all geometry comes from the captured data at submit time.
	 */
	public StructureModelBlockRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public StructureModelRenderState createRenderState() {
		return new StructureModelRenderState();
	}

	@Override
	public void extractRenderState(AbstractStructureModelBlockEntity blockEntity,  StructureModelRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
		// Read again every frame, so a change to the entity's captured data shows on the next
		// extraction.
		state.data = blockEntity.getCapturedData();
	}

	@Override
	public void submit(StructureModelRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraState) {
		// A block with no captured region submits nothing.
		if (state.data == null)
			return;
		// Uses the light value that extractBase stored for this block entity.
		StructureModelRendererUtil.render(state.data, poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY);
	}
}
