/*
 * When a living entity's head slot changes from an assembled helmet to any other item, the removed
 * stack's runtime state is cleared on the server.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetRuntime;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class AssembledHelmetEquipmentHandler {
    private AssembledHelmetEquipmentHandler() {
    }

    @SubscribeEvent
    static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() == EquipmentSlot.HEAD
                && event.getFrom().getItem() instanceof AssembledHelmetItem
                && !(event.getTo().getItem() instanceof AssembledHelmetItem)
                && event.getEntity().level() instanceof ServerLevel level) {
            AssembledHelmetRuntime.clear(level, event.getEntity(), event.getFrom());
        }
    }
}
