/*
 * Mob effect that runs every tick, dealing 1 point of magic damage and emitting one rainbow
 * particle from a mouth point just below and in front of the eyes. The particle moves along the
 * head's look direction, with half of the entity's own motion added, so it trails with a moving
 * entity. GarlicSmellEffect and GarlicEnchantment both apply this effect to other entities.
 */
package com.zenralix.fansidea.effect.custom;

import com.zenralix.fansidea.particle.ZenraLixFansIdeaParticleTypes;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class VomitingEffect extends MobEffect {

    private static final int PARTICLE_COUNT = 1;
    private static final double PARTICLE_SPEED = 0.1;

    public VomitingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // At 20 ticks per second this requests 20 damage per second, since no tick gating reduces
        // it.
        entity.hurtServer(level, level.damageSources().magic(), 1.0f);

        // 从实体视线朝向计算出口偏移方向（头部朝向 + 下移 + 前推）
        Vec3 look = Vec3.directionFromRotation(entity.getXRot(), entity.getYHeadRot()).normalize();
        // The point is 0.15 below eye height and 0.28 along the look vector, near the mouth.
        Vec3 mouthPos = entity.getEyePosition()
                .subtract(0, 0.15D, 0)
                .add(look.scale(0.28D));
        // Example: an entity looking level toward +Z while still gives velocity (0, 0, 0.1);
        // walking at 0.2 along +Z gives (0, 0, 0.2).
        Vec3 finalVelocity = look.scale(PARTICLE_SPEED).add(entity.getDeltaMovement().scale(0.5D));

        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // With a count of 0, sendParticles treats the three offset arguments as the particle's
            // direction and the final 1.0 as a speed multiplier, so the velocity is passed through
            // unchanged.
            level.sendParticles(
                    (SimpleParticleType) ZenraLixFansIdeaParticleTypes.VOMITING_RAINBOW.get(),
                    mouthPos.x, mouthPos.y, mouthPos.z,
                    0,
                    finalVelocity.x, finalVelocity.y, finalVelocity.z,
                    1.0D
            );
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Any integer modulo 1 is 0, so this is true on every tick.
        return tickCount % 1 == 0;
    }
}
