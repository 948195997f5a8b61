/*
 * Client-only subscriber that, on RegisterClientExtensionsEvent, attaches one shared
 * TwoHandedItemRender to sixteen items: the coin, like and collect items and the health reverse
 * and UNO cards.
 */
package com.zenralix.fansidea;

import com.zenralix.fansidea.client.handrender.TwoHandedItemRender;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = ZenraLixFansIdea.MODID, value = Dist.CLIENT)
public final class ZenraLixFansIdeaClientExtensions {
    /**
     * Only the static event method is used, so the class is never instantiated.
     */
    private ZenraLixFansIdeaClientExtensions() {
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent registerClientExtensions) {
        // A single renderer instance serves all sixteen items rather than one per item.
        TwoHandedItemRender itemRender = new TwoHandedItemRender();
        // get() resolves each registered item, which needs item registration to be finished by the
        // time this event is posted.
        registerClientExtensions.registerItem(
            itemRender,
            new Item[]{
            ZenraLixFansIdeaItems.COIN.get(),
            ZenraLixFansIdeaItems.LIKE.get(),
            ZenraLixFansIdeaItems.COLLECT.get(),
            ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.WHITE_UNO_CARD.get(),
            ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get(),
            ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get()
            }
        );
    }
}
