/*
 * When a player's crossbow looks for ammunition, a lit alcohol burner held in the other hand is
 * supplied as the projectile in place of whatever the normal search chose.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class CustomCrossbowHandler {
    private CustomCrossbowHandler() {
    }

    @SubscribeEvent
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        ItemStack weapon = event.getProjectileWeaponItemStack();
        if (!weapon.is(Items.CROSSBOW) || !(event.getEntity() instanceof Player player)) return;
        // Finds the other hand by comparing stack references. If the weapon is in neither hand,
        // EMPTY is checked instead.
        ItemStack otherHand = player.getMainHandItem() == weapon
                ? player.getOffhandItem()
                : player.getOffhandItem() == weapon ? player.getMainHandItem() : ItemStack.EMPTY;
        if (AlcoholBurnerRules.isLitBurner(otherHand)) {
            event.setProjectileItemStack(otherHand);
        }
    }
}
