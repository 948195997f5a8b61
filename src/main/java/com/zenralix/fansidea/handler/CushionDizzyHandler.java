/*
 * Counts how long each server player has ridden a Cushion or special cushion entity, keeping the
 * count in a player data attachment. After 30 seconds of sitting in a row, it applies blindness
 * and nausea once for 10 seconds. The count then stays at -1, so the effects do not repeat until
 * the player dismounts or the dizzy rule is disabled, which resets the count to 0.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.command.custom.CushionRuleCommand;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.custom.AbstractSpecialCushionEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.decoration.Cushion;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class CushionDizzyHandler {
    /**
     * 600 ticks at 20 ticks per second; the effects last 200 ticks.
     */
    private static final int TRIGGER_TICKS = 30 * 20;
    private static final int EFFECT_TICKS = 10 * 20;

    private CushionDizzyHandler() {
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        boolean onCushion = player.getVehicle() instanceof Cushion
                || player.getVehicle() instanceof AbstractSpecialCushionEntity;

        if (!CushionRuleCommand.isDizzyEnabled() || !onCushion) {
            // Writes only when the count is non-zero, which avoids setting the attachment on every
            // tick while the player is not sitting.
            if (player.getData(ZenraLixFansIdeaData.CUSHION_SIT_TICKS) != 0) {
                player.setData(ZenraLixFansIdeaData.CUSHION_SIT_TICKS, 0);
            }
            return;
        }
        int ticks = player.getData(ZenraLixFansIdeaData.CUSHION_SIT_TICKS);
        // -1 means the effects were already applied during this sit, so counting stops.
        if (ticks < 0) return;
        ticks++;
        // A count of 599 becomes 600 on this tick, fires the effects, and latches at -1.
        if (ticks >= TRIGGER_TICKS) {
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, EFFECT_TICKS));
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, EFFECT_TICKS));
            ticks = -1;
        }
        player.setData(ZenraLixFansIdeaData.CUSHION_SIT_TICKS, ticks);
    }
}
