/*
 * Draws floating text above a lottery station. Each frame, extractRenderState reads the shared
 * client lottery state into the render state. It builds a history block for this station and,
 * during a draw, a line of five numbers. While they spin, the numbers cycle; they lock one by one
 * and stay for 160 ticks. submit draws each line as a name tag stacked at one anchor. The history
 * moves up a line while the numbers show.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.block.entity.LotteryStationBlockEntity;
import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;
import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class LotteryStationRenderer implements BlockEntityRenderer<LotteryStationBlockEntity, LotteryStationRenderState> {
	/**
	 * Centred on the block horizontally and 1.15 blocks above its base.
	 */
	private static final Vec3 TEXT_POSITION = new Vec3(0.5, 1.15, 0.5);
	/**
	 * Vertical gap between stacked name-tag lines.
	 */
	private static final int HISTORY_LINE_SPACING = 10;

	public LotteryStationRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public LotteryStationRenderState createRenderState() {
		return new LotteryStationRenderState();
	}

	@Override
	public void extractRenderState(
			LotteryStationBlockEntity blockEntity,
			LotteryStationRenderState renderState,
			float partialTick,
			Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
	) {
		// Every field is cleared before anything else, so an early return cannot leave values from
		// an earlier extraction on screen.
		BlockEntityRenderState.extractBase(blockEntity, renderState, breakProgress);
		renderState.visible = false;
		renderState.displayText = null;
		renderState.historyLines = List.of();
		if (blockEntity.getLevel() == null) {
			return;
		}

		long gameTime = blockEntity.getLevel().getGameTime();
		// The history is looked up by dimension, block position and game time. An empty result
		// gives no history lines.
		renderState.historyLines = LotteryClientState.visibleHistory(
				blockEntity.getLevel().dimension().identifier(),
				blockEntity.getBlockPos(),
				gameTime
		).map(LotteryStationRenderer::createHistoryLines).orElse(List.of());
		// The number line is built only when exactly five numbers are active; otherwise only the
		// history can show.
		if (LotteryClientState.activeNumbers().size() != 5) {
			return;
		}

		// Adding partialTick keeps the spin smooth between ticks. The line shows from 0 up to 160
		// ticks after the animation start, and is hidden before the start and afterwards.
		double elapsedTicks = gameTime - LotteryClientState.animationStart() + partialTick;
		renderState.visible = elapsedTicks >= 0.0 && elapsedTicks < 160.0;
		if (!renderState.visible) {
			return;
		}

		MutableComponent text = Component.empty();
		for (int index = 0; index < 5; index++) {
			if (index > 0) {
				text.append(Component.literal("-").withStyle(ChatFormatting.WHITE));
			}
			// Digit i locks at (i+1)*20 ticks, so the first digit locks at 20 and the fifth at
			// 100. All then stay gold until the line hides at 160.
			int stopTick = (index + 1) * 20;
			boolean stopped = elapsedTicks >= stopTick;
			// The spinning value always lands in 1..99. For example, at 7 ticks for index 1:
			// floor(3.5)=3, plus 17 gives 20, mod 99 gives 20, plus 1 gives 21.
			int displayedNumber = stopped
					? LotteryClientState.activeNumbers().get(index)
					// 固定的伪随机序列，仅用于转动中的视觉效果。
					: Math.floorMod((int) Math.floor(elapsedTicks / 2.0) + index * 17, 99) + 1;
			text.append(Component.literal(LotteryManager.formatNumber(displayedNumber))
					.withStyle(stopped ? ChatFormatting.GOLD : ChatFormatting.WHITE)
					.withoutShadow());
		}
		renderState.displayText = text;
	}

	@Override
	public void submit(
			LotteryStationRenderState renderState,
			PoseStack poseStack,
			SubmitNodeCollector submitNodeCollector,
			CameraRenderState cameraRenderState
	) {
		if (renderState.visible && renderState.displayText != null) {
			submitNodeCollector.submitNameTag(
					poseStack,
					TEXT_POSITION,
					0,
					renderState.displayText,
					true,
					15728880,
					cameraRenderState
			);
		}

		if (!renderState.historyLines.isEmpty()) {
			// 开奖动画显示时，历史整体上移一行让出数字行；否则历史最后一行占据数字原位。
			int bottomY = renderState.visible ? -HISTORY_LINE_SPACING : 0;
			// Lines are laid out upward from bottomY. With three lines and the numbers showing
			// they sit at -30, -20 and -10; with the numbers hidden they sit at -20, -10 and 0.
			int firstY = bottomY - (renderState.historyLines.size() - 1) * HISTORY_LINE_SPACING;
			for (int index = 0; index < renderState.historyLines.size(); index++) {
				submitNodeCollector.submitNameTag(
						poseStack,
						TEXT_POSITION,
						firstY + index * HISTORY_LINE_SPACING,
						renderState.historyLines.get(index),
						true,
						15728880,
						cameraRenderState
				);
			}
		}
	}

	/**
	 * The title always comes first. It is followed by a single "empty" line, or one line per entry
	 * with its draw id and formatted numbers. The list that comes back cannot be modified.
	 */
	private static List<Component> createHistoryLines(List<LotteryDrawEntry> history) {
		List<Component> lines = new ArrayList<>(history.size() + 1);
		lines.add(Component.translatable("message.tanglanfansidea.lottery.history_title")
				.withStyle(ChatFormatting.GOLD)
				.withoutShadow());
		if (history.isEmpty()) {
			lines.add(Component.translatable("message.tanglanfansidea.lottery.history_empty")
					.withStyle(ChatFormatting.GRAY)
					.withoutShadow());
		} else {
			for (LotteryDrawEntry entry : history) {
				lines.add(Component.translatable(
								"message.tanglanfansidea.lottery.history_entry",
								entry.drawId(),
								LotteryManager.formatNumbers(entry.numbers())
						)
						.withStyle(ChatFormatting.WHITE)
						.withoutShadow());
			}
		}
		return List.copyOf(lines);
	}
}
