/*
 * Deals 1.0 drowning damage through the server damage path once every 20 ticks while the effect is
 * active.
 */
package com.zenralix.fansidea.effect.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 呛到：像溺水一样，每秒受到一次溺水伤害。
 */
public class ChokingEffect extends MobEffect {
    public ChokingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // The amplifier is never read, so every level of the effect deals the same 1.0 damage,
        // half a heart.
        entity.hurtServer(level, level.damageSources().drown(), 1.0f);
        // Returning true keeps the effect active.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // 每 20 tick 执行一次
        return tickCount % 20 == 0;
    }
}
