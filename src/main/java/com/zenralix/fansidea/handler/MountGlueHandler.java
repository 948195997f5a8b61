/*
 * Keeps a glued rider seated: a dismount is cancelled while both rider and mount are alive. Once
 * either is gone, the glue flag is cleared and the dismount goes through. Mount attempts are never
 * affected.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

/**
 * 坐骑胶水：被 MountGlueItem 粘住（GLUED_STATE 为 true）的骑手无法下坐骑。
 */
public final class MountGlueHandler {
    private MountGlueHandler() {
    }

    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        // Only dismounts matter, so mounting events pass untouched.
        if (!event.isDismounting()) return;
        Entity rider = event.getEntityMounting();
        if (!rider.getData(ZenraLixFansIdeaData.GLUED_STATE)) return;

        // 骑手和坐骑都还活着时，取消下坐骑
        if (rider.isAlive() && event.getEntityBeingMounted().isAlive()) {
            // The flag stays set, so each later dismount attempt is blocked again until one side
            // dies.
            event.setCanceled(true);
            return;
        }
        // 坐骑或骑手没了，胶水随之失效，下次骑乘不再被粘住
        rider.setData(ZenraLixFansIdeaData.GLUED_STATE, false);
    }
}
