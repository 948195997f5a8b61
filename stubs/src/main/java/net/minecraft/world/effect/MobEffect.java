// Plain stand-in for the host's net.minecraft.world.effect.MobEffect, for building and running this mod here; not the host's code.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }

    public int getColor() { return color; }

    /** Whether applyEffectTick runs on this tick (tickCount counts down the remaining duration). */
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) { return false; }

    /** Returns false to end the effect. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) { return true; }
}
