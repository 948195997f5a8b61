/*
 * Captures a block region in two clicks. The first use on a block stores its position in the
 * stack's REGION_SELECTION component. The second passes both corners and the subclass's maximum
 * size to RegionStructureUtil.capture and, on success, gives the player a new stack of the
 * subclass's result item that holds the captured data. Sneaking clears the selection instead.
 * useOn and use both lead into select on the server; the client only returns SUCCESS.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.data.component.RegionSelectionData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.utils.RegionStructureUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractRegionSelectorItem extends Item {
	public AbstractRegionSelectorItem(Properties properties) {
		super(properties);
	}

	protected abstract Vec3i getMaxSize();

	protected abstract Item getResultItem();

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		return select(level, context.getPlayer(), context.getItemInHand(), context.getClickedPos());
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		// Covers clicks in the air: a ray of up to 5 blocks along the player's view finds the
		// target block and ignores fluids, and a miss passes the interaction on.
		HitResult hit = player.pick(5.0D, 1.0F, false);
		if (hit.getType() != HitResult.Type.BLOCK) {
			return InteractionResult.PASS;
		}
		return select(level, player, player.getItemInHand(hand), ((BlockHitResult) hit).getBlockPos());
	}

	private InteractionResult select(Level level, Player player, ItemStack stack, BlockPos target) {
		// A UseOnContext can have no player, and there is no one to give the result to.
		if (player == null || stack.isEmpty()) {
			return InteractionResult.PASS;
		}
		if (player.isShiftKeyDown()) {
			stack.set(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get(), RegionSelectionData.EMPTY);
			player.sendSystemMessage(Component.translatable("message.tanglanfansidea.region_selection.cleared"));
			return InteractionResult.SUCCESS;
		}
		RegionSelectionData selection = stack.getOrDefault(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get(), RegionSelectionData.EMPTY);
		if (!selection.hasFirst()) {
			// Stores an immutable copy so that a mutable clicked position cannot change the saved
			// corner later.
			stack.set(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get(), new RegionSelectionData(target.immutable()));
			player.sendSystemMessage(Component.translatable("message.tanglanfansidea.region_selection.first", target.getX(), target.getY(), target.getZ()));
			return InteractionResult.SUCCESS;
		}
		BlockPos first = selection.firstPos();
		Optional<CapturedRegionData> captured = RegionStructureUtil.capture(level, first, target, getMaxSize());
		// An empty capture is reported as too large, with the maximum size shown to the player.
		if (captured.isEmpty()) {
			Vec3i max = getMaxSize();
			player.sendSystemMessage(Component.translatable("message.tanglanfansidea.region_selection.too_large", max.getX(), max.getY(), max.getZ()));
			return InteractionResult.SUCCESS;
		}
		ItemStack result = new ItemStack(getResultItem());
		result.set(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get(), captured.get());
		// With no room in the inventory, the result is dropped at the player, so the capture is
		// never lost.
		if (!player.getInventory().add(result)) {
			player.drop(result, false, Prediction.SERVER_ONLY);
		}
		// The selection is cleared only after a successful capture, so a failed attempt keeps the
		// first corner for another try.
		stack.set(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get(), RegionSelectionData.EMPTY);
		player.sendSystemMessage(Component.translatable(
				"message.tanglanfansidea.region_selection.captured",
				captured.get().size().getX(),
				captured.get().size().getY(),
				captured.get().size().getZ()
		));
		return InteractionResult.SUCCESS;
	}
}
