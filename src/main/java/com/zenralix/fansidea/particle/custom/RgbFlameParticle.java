/*
 * Client flame particle whose tint follows RgbTorchColor. The color is computed from the level's
 * game time plus the particle's phase offset, once at creation and again on every tick while the
 * particle lives.
 */
package com.zenralix.fansidea.particle.custom;

import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.ARGB;

public class RgbFlameParticle extends FlameParticle {
    private final int phaseOffset;

    public RgbFlameParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                            int phaseOffset, TextureAtlasSprite sprite) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, sprite);
        this.phaseOffset = phaseOffset;
        // Sets the tint at once so the first rendered frame does not show the default color.
        updateColor();
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick may remove the particle when its lifetime ends; the color is not updated
        // after that.
        if (!this.removed) {
            updateColor();
        }
    }

    private void updateColor() {
        // Particles sharing an offset show the same color on the same game tick.
        int color = RgbTorchColor.color(this.level.getGameTime(), this.phaseOffset);
        // Converts 0 to 255 channels into the 0 to 1 range setColor takes; for example 255 becomes
        // 1.0 and 128 about 0.502.
        this.setColor(ARGB.red(color) / 255.0f, ARGB.green(color) / 255.0f, ARGB.blue(color) / 255.0f);
    }
}
