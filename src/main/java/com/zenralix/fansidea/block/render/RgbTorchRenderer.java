/*
 * Renders an RGB torch block entity by resolving its block model and tinting it with a color that
 * cycles over game time. extractRenderState fills in the model and its single tint layer. submit
 * only queues that prepared model with the extracted light.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.block.entity.RgbTorchBlockEntity;
import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class RgbTorchRenderer implements BlockEntityRenderer<RgbTorchBlockEntity, RgbTorchRenderState> {
	/**
	 * Created once and shared by every instance, since each update uses the same display context.
	 */
	private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
	private final BlockModelResolver blockModelResolver;

	public RgbTorchRenderer(BlockEntityRendererProvider.Context context) {
		this.blockModelResolver = context.blockModelResolver();
	}

	@Override
	public RgbTorchRenderState createRenderState() {
		return new RgbTorchRenderState();
	}

	@Override
	public void extractRenderState(RgbTorchBlockEntity blockEntity, RgbTorchRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
		this.blockModelResolver.update(state.model, blockEntity.getBlockState(), DISPLAY_CONTEXT);
		// Clearing after the update leaves the tint list holding only the color added below.
		state.model.tintLayers().clear();
		// With no level the clock reads 0, so the torch shows the color at time zero.
		long gameTime = blockEntity.getLevel() == null ? 0L : blockEntity.getLevel().getGameTime();
		// Partial ticks smooth the cycle between ticks. The phase offset is taken from the block
		// position, so torches at different positions can be out of step with each other.
		state.model.tintLayers().add(RgbTorchColor.color(gameTime + partialTicks, RgbTorchColor.phaseOffset(blockEntity.getBlockPos())));
	}

	@Override
	public void submit(RgbTorchRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
		state.model.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
	}
}
