/*
 * Describes one flattening source as a change from normal size to target scales over a number of
 * game ticks, starting from a recorded tick. The compact constructor normalizes the inputs, the
 * factory methods fill in defaults, and sample turns a moment in time into the current scale pair.
 * When affects_camera or persistent is missing from saved data, CODEC sets it to true.
 */
package com.zenralix.fansidea.gameplay.flattening;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.Mth;

public record FlatteningEffect(
        long startGameTick,
        int transitionTicks,
        float targetVerticalScale,
        float targetHorizontalScale,
        boolean affectsCamera,
        boolean persistent
) {
    public static final MapCodec<FlatteningEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.LONG.fieldOf("start_game_tick").forGetter(FlatteningEffect::startGameTick),
            Codec.INT.fieldOf("transition_ticks").forGetter(FlatteningEffect::transitionTicks),
            Codec.FLOAT.fieldOf("target_vertical_scale").forGetter(FlatteningEffect::targetVerticalScale),
            Codec.FLOAT.fieldOf("target_horizontal_scale").forGetter(FlatteningEffect::targetHorizontalScale),
            Codec.BOOL.optionalFieldOf("affects_camera", true).forGetter(FlatteningEffect::affectsCamera),
            Codec.BOOL.optionalFieldOf("persistent", true).forGetter(FlatteningEffect::persistent)
    ).apply(instance, FlatteningEffect::new));

    public FlatteningEffect {
        // Normalization runs on every construction, decoding included. Negative durations become
        // 0, height is held in [MIN_VERTICAL_SCALE, 1], and width is kept at 1 or more, so an
        // effect can only squash and widen.
        transitionTicks = Math.max(0, transitionTicks);
        targetVerticalScale = Mth.clamp(targetVerticalScale, EntityFlattening.MIN_VERTICAL_SCALE, 1.0F);
        targetHorizontalScale = Math.max(1.0F, targetHorizontalScale);
    }

    /**
     * With zero transition ticks, sample returns the targets at once. This overload marks the
     * effect as affecting the camera.
     */
    public static FlatteningEffect instant(long gameTick, float verticalScale, float horizontalScale, boolean persistent) {
        return instant(gameTick, verticalScale, horizontalScale, true, persistent);
    }

    public static FlatteningEffect instant(
            long gameTick,
            float verticalScale,
            float horizontalScale,
            boolean affectsCamera,
            boolean persistent
    ) {
        return new FlatteningEffect(gameTick, 0, verticalScale, horizontalScale, affectsCamera, persistent);
    }

    public static FlatteningEffect linear(
            long gameTick,
            int transitionTicks,
            float verticalScale,
            float horizontalScale,
            boolean persistent
    ) {
        return linear(gameTick, transitionTicks, verticalScale, horizontalScale, true, persistent);
    }

    public static FlatteningEffect linear(
            long gameTick,
            int transitionTicks,
            float verticalScale,
            float horizontalScale,
            boolean affectsCamera,
            boolean persistent
    ) {
        return new FlatteningEffect(gameTick, transitionTicks, verticalScale, horizontalScale, affectsCamera, persistent);
    }

    public Sample sample(long gameTick, float partialTick) {
        // Progress is the elapsed time, including the partial tick, divided by the duration and
        // clamped to [0, 1]. Each axis is then lerped from 1 toward its target. For example, with
        // start 100, 20 ticks and target height 0.2, at tick 110 with partial 0 the progress is
        // 0.5 and the height is 1 + 0.5 × (0.2 − 1) = 0.6. Ticks before the start clamp to 0 and
        // give identity.
        float progress = this.transitionTicks == 0
                ? 1.0F
                : Mth.clamp((gameTick - this.startGameTick + partialTick) / this.transitionTicks, 0.0F, 1.0F);
        return new Sample(
                Mth.lerp(progress, 1.0F, this.targetVerticalScale),
                Mth.lerp(progress, 1.0F, this.targetHorizontalScale)
        );
    }

    public record Sample(float verticalScale, float horizontalScale) {
        public static final Sample IDENTITY = new Sample(1.0F, 1.0F);
    }
}
