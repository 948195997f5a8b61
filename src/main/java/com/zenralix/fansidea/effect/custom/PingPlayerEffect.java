/*
 * Runs PingPlayerHandler.tick on the server for the affected entity on every tick the effect
 * lasts, so all rollback timing lives in the handler.
 */
package com.zenralix.fansidea.effect.custom;

import com.zenralix.fansidea.handler.PingPlayerHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * 高ping战士：回档的计时与恢复都在 PingPlayerHandler 中完成。
 */
public class PingPlayerEffect extends MobEffect {
    public PingPlayerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Only the level and entity are passed on; the amplifier is dropped, so every level of the
        // effect behaves the same here.
        PingPlayerHandler.tick(level, entity);
        // Returning true keeps the effect active.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return true; // 每tick都执行
    }
}
