/*
 * Applies damage on the server and, only when that damage leaves the target dead or dying, sends
 * an ash-death payload with its position, box size and a shared seed. The return value reports
 * whether this call caused the death.
 */
package com.zenralix.fansidea.gameplay.ashdeath;

import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class AshDeathEffect {
    private AshDeathEffect() {
    }

    public static boolean tryKill(LivingEntity target, DamageSource source, float damage) {
        // Client-side calls and targets already dying return false without damage, so one death is
        // not announced twice.
        if (!(target.level() instanceof ServerLevel serverLevel) || target.isDeadOrDying()) {
            return false;
        }

        target.hurtServer(serverLevel, source, damage);
        // Damage can be reduced or cancelled, so death is checked again after the hit.
        if (!target.isDeadOrDying()) {
            return false;
        }

        // Seed shared with clients so every viewer renders the same ash pattern
        long seed = target.getUUID().getMostSignificantBits() ^ target.getUUID().getLeastSignificantBits()
                ^ serverLevel.getGameTime();
        AshDeathPayload payload = new AshDeathPayload(
                target.getId(),
                serverLevel.dimension().identifier(),
                target.getX(),
                target.getY(),
                target.getZ(),
                target.getBbWidth(),
                target.getBbHeight(),
                seed);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(target, payload);
        return true;
    }
}
