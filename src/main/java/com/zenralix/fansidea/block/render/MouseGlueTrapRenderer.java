/*
 * Draws a mouse glue trap's held item as a floating, bobbing, spinning ground item.
 * extractRenderState copies the tick age, bob phase and resolved item model into the render state,
 * and submit positions and queues that model from the state alone.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.block.entity.MouseGlueTrapBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class MouseGlueTrapRenderer implements BlockEntityRenderer<MouseGlueTrapBlockEntity, MouseGlueTrapRenderState> {
	private final ItemModelResolver itemModelResolver;

	public MouseGlueTrapRenderer(BlockEntityRendererProvider.Context context) {
		this.itemModelResolver = context.itemModelResolver();
	}

	@Override
	public MouseGlueTrapRenderState createRenderState() {
		return new MouseGlueTrapRenderState();
	}

	@Override
	public void extractRenderState(MouseGlueTrapBlockEntity blockEntity, MouseGlueTrapRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
		// Adding partialTicks gives a fractional age, e.g. 40 ticks plus 0.25 yields 40.25, so the
		// motion stays smooth between ticks.
		state.ageInTicks = blockEntity.tickCount + partialTicks;
		state.bobOffset = blockEntity.bobOffset;

		ItemStack displayedItem = blockEntity.getDisplayedItem();
		// An empty trap clears the model so that submit skips it. Otherwise the resolver seed adds
		// the block position's hash, so equal items in different traps get different seeds.
		if (displayedItem.isEmpty())
			state.displayedItem.clear();
		else
			itemModelResolver.updateForTopItem(state.displayedItem, displayedItem, ItemDisplayContext.GROUND, blockEntity.getLevel(), null, ItemStack.hashItemAndComponents(displayedItem) + blockEntity.getBlockPos().hashCode());
	}

	@Override
	public void submit(MouseGlueTrapRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
		if (state.displayedItem.isEmpty())
			return;

		poseStack.pushPose();
		AABB boundingBox = state.displayedItem.getModelBoundingBox();
		// Lifts the model's lowest point one pixel above the floor: a minY of -0.25 gives 0.25 +
		// 0.0625 = 0.3125.
		float minOffsetY = (float) -boundingBox.minY + 1f / 16f;

		// The sine term spans -0.1 to 0.1, so adding 0.1 keeps the lift between 0 and 0.2.
		// bobOffset shifts the phase for each trap.
		float bob = Mth.sin(state.ageInTicks / 10.0f + state.bobOffset) * 0.1f + 0.1f;

		poseStack.translate(0.5, bob + minOffsetY, 0.5);

		float spin = state.ageInTicks / 20.0f + state.bobOffset;
		poseStack.rotate(Axis.YP, spin);

		state.displayedItem.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);

		poseStack.popPose();
	}
}
