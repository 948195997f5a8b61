package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.entity.behavior.MobBehaviorRegistry;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * 生物加入世界时，把注册表中的 Goal（如驯服狼的水盆行为）注入到它的 GoalSelector。
 */
public final class MobBehaviorHandler {
    private MobBehaviorHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Goals run on the server only. injectGoals skips goals already present, so a mob that
        // joins again (chunk reload, dimension change) gets no second copy.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Mob mob) {
            MobBehaviorRegistry.injectGoals(mob);
        }
    }
}
