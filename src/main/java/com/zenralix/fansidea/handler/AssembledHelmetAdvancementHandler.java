/*
 * When a living entity dies from a projectile that carries a true persistent-data flag under
 * PROJECTILE_TAG, the projectile's owning server player receives the assembled-helmet
 * PROJECTILE_KILL advancement trigger.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class AssembledHelmetAdvancementHandler {
    public static final String PROJECTILE_TAG = "tanglanfansidea:assembled_helmet_projectile";

    private AssembledHelmetAdvancementHandler() {
    }

    @SubscribeEvent
    static void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().getDirectEntity() instanceof Projectile projectile
                && projectile.getPersistentData().getBoolean(PROJECTILE_TAG).orElse(false)
                && projectile.getOwner() instanceof ServerPlayer player) {
            ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get().trigger(
                    player,
                    AssembledHelmetActionTrigger.Action.PROJECTILE_KILL);
        }
    }
}
