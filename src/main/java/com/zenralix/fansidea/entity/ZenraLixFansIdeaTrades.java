/*
 * Registers the lottery clerk's one trade and the trade set that offers it, as registry bootstrap
 * entries. The set does not hold the trade directly: it resolves it through the VILLAGER_TRADE
 * lookup by EMERALDS_FOR_LOTTERY_BLIND_BOX, so getOrThrow throws if no trade is registered under
 * that key. The set is registered under the key that ZenraLixFansIdeaVillagers maps to the clerk's
 * level 1.
 */
package com.zenralix.fansidea.entity;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.TradeCost;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * 【中文注释】抽奖活动内容型交易。
 * 它们是这套抽奖功能真正经过原版交易系统的地方。
 */
public final class ZenraLixFansIdeaTrades {
    /**
     * Both bootstrap methods use this key: the trade is registered under it and the trade set
     * looks it up, so changing it here keeps the two consistent.
     */
    public static final ResourceKey<VillagerTrade> EMERALDS_FOR_LOTTERY_BLIND_BOX = ResourceKey.create(
            Registries.VILLAGER_TRADE,
            Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_clerk/1/emeralds_for_blind_box")
    );

    private ZenraLixFansIdeaTrades() {
    }

    public static void bootstrapTrades(BootstrapContext<VillagerTrade> context) {
        // The buyer pays 10 emeralds for one lottery blind box.
        context.register(
                EMERALDS_FOR_LOTTERY_BLIND_BOX,
                VillagerTrade.builder(
                                new TradeCost(Items.EMERALD, 10),
                                new ItemStackTemplate(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get()),
                                12,
                                2,
                                0.05F
                        )
                        .build()
        );
    }

    public static void bootstrapTradeSets(BootstrapContext<TradeSet> context) {
        context.register(
                ZenraLixFansIdeaVillagers.LOTTERY_CLERK_LEVEL_1_TRADES,
                new TradeSet(
                        HolderSet.direct(context.lookup(Registries.VILLAGER_TRADE).getOrThrow(EMERALDS_FOR_LOTTERY_BLIND_BOX)),
                        ContextIntProviders.exactly(1),
                        false,
                        Optional.of(Identifier.fromNamespaceAndPath("tanglanfansidea", "trade_set/lottery_clerk_level_1"))
                )
        );
    }
}
