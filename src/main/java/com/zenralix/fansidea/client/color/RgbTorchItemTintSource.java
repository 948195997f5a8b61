/*
 * Tints the RGB torch item with a color that cycles over client game time. The unit codec carries
 * no fields.
 */
package com.zenralix.fansidea.client.color;

import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public record RgbTorchItemTintSource() implements ItemTintSource {
	public static final MapCodec<RgbTorchItemTintSource> MAP_CODEC =
			MapCodec.unit(new RgbTorchItemTintSource());

	@Override
	public int calculate(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
		// Falls back from the given level to the holder's client level, then to the client's
		// current level.
		if (level == null && owner != null && owner.level() instanceof ClientLevel clientLevel)
			level = clientLevel;
		if (level == null)
			level = Minecraft.getInstance().level;
		// With no level at all, the color is the one at time zero.
		if (level == null)
			return RgbTorchColor.color(0f, 0);

		float partialTick = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
		// The phase offset is 0, so every torch item tinted here shows the same color at the same
		// moment.
		return RgbTorchColor.color(level.getGameTime() + partialTick, 0);
	}

	@Override
	public MapCodec<RgbTorchItemTintSource> type() {
		return MAP_CODEC;
	}
}
