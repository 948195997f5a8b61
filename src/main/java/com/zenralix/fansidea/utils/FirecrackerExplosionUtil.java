/*
 * explode clamps the level, takes the radius from getRadius, and uses DAMAGE_PER_LEVEL times the
 * level as peak damage. It then sends the particles and hurts each living, non-spectator entity
 * within that radius, scaled by its distance.
 */
package com.zenralix.fansidea.utils;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 烟花爆竹的「定制爆炸」。
 *
 * <p>本类使用简单的粒子表现和针对实体的直接伤害来实现爆炸；方块不会随之更改。
 *
 * <p>伤害与爆炸半径随等级线性缩放，等级钳位到 [1, 5]，超出范围时使用边界值。
 */
public final class FirecrackerExplosionUtil {
    /** 半径的基础值（方块），每级再加 1 */
    private static final double BASE_RADIUS = 1.0;
    /** 每个等级提供的最大伤害 */
    private static final double DAMAGE_PER_LEVEL = 4.0;

    private FirecrackerExplosionUtil() {}

    /**
     * 在指定位置模拟对应等级的爆竹爆炸。
     *
     * @param level 服务端世界
     * @param center 爆炸中心
     * @param explosionLevel 爆炸等级，在 [1, 5] 范围内有效
     */
    public static void explode(ServerLevel level, Vec3 center, int explosionLevel) {
        // Example: level 9 clamps to 5, giving radius 6 and peak damage 20. Level 0 clamps to 1,
        // giving radius 2 and peak damage 4.
        int clamped = Math.max(1, Math.min(explosionLevel, 5));
        double r = getRadius(clamped);
        double maxDamage = DAMAGE_PER_LEVEL * clamped;

        // 原版爆炸粒子 + 小火焰与烟雾粒子
        level.sendParticles(ParticleTypes.EXPLOSION, center.x, center.y, center.z, 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.SMALL_FLAME, center.x, center.y, center.z,
                6, 0.25, 0.25, 0.25, 0.03);
        level.sendParticles(ParticleTypes.SMOKE, center.x, center.y, center.z,
                5, 0.2, 0.2, 0.2, 0.02);

        // 按中心距离对范围内的实体做线性伤害衰减。
        AABB box = AABB.ofSize(center, r * 2, r * 2, r * 2);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e.isAlive() && !e.isSpectator());
        for (LivingEntity target : targets) {
            // Distance is taken to the entity's position, not to the nearest point of its bounding
            // box.
            double distSq = target.distanceToSqr(center);
            if (distSq > r * r) continue;
            double distance = Math.sqrt(distSq);
            // 距离中心越近伤害越高；1 - d/r 在 r 处为 0，避免恰好站在边界还受满额伤害
            double factor = 1.0 - distance / r;
            if (factor <= 0) continue;
            target.hurtServer(level,
                    level.damageSources().explosion(null, null),
                    (float) (maxDamage * factor));
        }
    }

    /** 查询某爆炸等级对应的半径 */
    public static double getRadius(int explosionLevel) {
        int clamped = Math.max(1, Math.min(explosionLevel, 5));
        return BASE_RADIUS + clamped;
    }
}
