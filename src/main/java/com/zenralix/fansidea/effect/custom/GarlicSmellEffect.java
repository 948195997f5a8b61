/*
 * Mob effect that, on ticks where the count passed in is a multiple of 10, gives every other
 * living entity whose box overlaps the bearer's grown bounding box a 20-tick VOMITING effect at
 * the bearer's amplifier. The game checks shouldApplyEffectTickThisTick before each call to
 * applyEffectTick. The bearer itself is excluded by the filter, so it only spreads the effect and
 * never vomits from its own smell.
 */
package com.zenralix.fansidea.effect.custom;

import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class GarlicSmellEffect extends MobEffect {

    /**
     * Grows the box by 2 on every side, so nearness is box overlap, not true distance.
     */
    private static final double SPREAD_RANGE = 2.0;

    public GarlicSmellEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // 寻找范围内距离小于2格的所有生物，为他们赋予 VOMITING 效果
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class,
                entity.getBoundingBox().inflate(SPREAD_RANGE),
                e -> e != entity && e.isAlive());

        // The 20-tick effect is reapplied every 10 ticks, so a target that stays close stays
        // affected, and the effect ends within a second of leaving.
        for (LivingEntity target : nearby) {
            target.addEffect(new MobEffectInstance(
                    ZenraLixFansIdeaEffects.VOMITING,
                    20, // 持续 1 秒
                    amplifier));
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // 每 10 tick 执行一次
        return tickCount % 10 == 0;
    }
}
