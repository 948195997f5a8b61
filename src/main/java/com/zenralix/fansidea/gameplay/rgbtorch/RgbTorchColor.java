/*
 * Computes the animated colour of an RGB torch. It steps through every dye colour in order,
 * spending COLOR_DURATION_TICKS on each while blending into the next, so one full cycle takes
 * CYCLE_TICKS. phaseOffset gives each block position a fixed shift within that cycle.
 */
package com.zenralix.fansidea.gameplay.rgbtorch;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;

public final class RgbTorchColor {
    public static final int COLOR_DURATION_TICKS = 25;
    public static final int CYCLE_TICKS = COLOR_DURATION_TICKS * DyeColor.values().length;

    private RgbTorchColor() {}

    public static int color(float gameTime, int phaseOffset) {
        // Example: gameTime 60 with offset 0 gives 2.4, so step is 2 and progress is 0.4, 40% of
        // the way from the third dye colour to the fourth.
        float timeInCycle = (gameTime + phaseOffset) / COLOR_DURATION_TICKS;
        int step = Mth.floor(timeInCycle);
        float progress = timeInCycle - step;
        DyeColor[] colors = DyeColor.values();
        // floorMod keeps the index in range and wraps from the last colour back to the first.
        int current = sheepColor(colors[Math.floorMod(step, colors.length)]);
        int next = sheepColor(colors[Math.floorMod(step + 1, colors.length)]);
        return ARGB.srgbLerp(progress, current, next);
    }

    public static int phaseOffset(BlockPos pos) {
        // floorMod keeps the result within 0 to CYCLE_TICKS - 1, even for a negative hash code.
        return Math.floorMod(pos.hashCode(), CYCLE_TICKS);
    }

    private static int sheepColor(DyeColor color) {
        // White uses a fixed constant in place of the scaled dye colour.
        if (color == DyeColor.WHITE) {
            return 0xFFE6E6E6;
        }

        // Every other colour scales each channel of the dye's texture colour to three quarters,
        // with alpha fixed at 255.
        int dye = color.getTextureDiffuseColor();
        return ARGB.color(
                255,
                Mth.clamp(Mth.floor(ARGB.red(dye) * 0.75F), 0, 255),
                Mth.clamp(Mth.floor(ARGB.green(dye) * 0.75F), 0, 255),
                Mth.clamp(Mth.floor(ARGB.blue(dye) * 0.75F), 0, 255));
    }
}
