/*
 * Draws the item that a slot cake block entity displays, as a still ground item at the block's
 * center. extractRenderState records the age and resolves or clears the item model. submit then
 * queues the model from that state and draws nothing when the model is empty.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.block.entity.SlotCakeBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class SlotCakeRenderer implements BlockEntityRenderer<SlotCakeBlockEntity, SlotCakeRenderState> {
	private final ItemModelResolver itemModelResolver;

	public SlotCakeRenderer(BlockEntityRendererProvider.Context context) {
		this.itemModelResolver = context.itemModelResolver();
	}

	@Override
	public SlotCakeRenderState createRenderState() {
		return new SlotCakeRenderState();
	}

	@Override
	public void extractRenderState(SlotCakeBlockEntity blockEntity, SlotCakeRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
		// Tick count plus partial ticks, e.g. 12 and 0.5 give 12.5.
		state.ageInTicks = blockEntity.tickCount + partialTicks;
		ItemStack displayedItem = blockEntity.getDisplayedItem();
		// An empty stack clears the model so that submit returns early. Otherwise the seed mixes
		// the item hash with the block position hash, which gives identical items on different
		// cakes distinct seeds.
		if (displayedItem.isEmpty())
			state.displayedItem.clear();
		else
			itemModelResolver.updateForTopItem(state.displayedItem, displayedItem, ItemDisplayContext.GROUND, blockEntity.getLevel(), null, ItemStack.hashItemAndComponents(displayedItem) + blockEntity.getBlockPos().hashCode());
	}

	@Override
	public void submit(SlotCakeRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
		if (state.displayedItem.isEmpty())
			return;

		poseStack.pushPose();
		// Moves the origin to the block's center. Unlike the glue trap, there is no bob, spin or
		// floor offset here.
		poseStack.translate(0.5, 0.5, 0.5);
		state.displayedItem.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();
	}
}
