/*
 * Declares the lottery station point of interest and the lottery clerk profession, plus the
 * resource keys other code uses to refer to them. Both entries are created lazily by the suppliers
 * passed to the main class's deferred registers. The profession recognises job sites by
 * LOTTERY_STATION_POI_KEY, and its level 1 points at the trade set key that ZenraLixFansIdeaTrades
 * registers content under. register() has an empty body: calling it only loads this class, which
 * runs the static register(...) calls.
 */
package com.zenralix.fansidea.entity;

import com.google.common.collect.ImmutableSet;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * 【中文注释】抽奖功能自己的村民注册内容。
 * 这里专门集中登记“抽奖站”对应的 POI 和“抽奖员”职业。
 */
public final class ZenraLixFansIdeaVillagers {
    /**
     * The profession's predicates test POI holders against this key, so it has to name the same
     * entry that LOTTERY_STATION_POI creates.
     */
    public static final ResourceKey<PoiType> LOTTERY_STATION_POI_KEY = ResourceKey.create(
            Registries.POINT_OF_INTEREST_TYPE,
            Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_station")
    );
    public static final ResourceKey<VillagerProfession> LOTTERY_CLERK_KEY = ResourceKey.create(
            Registries.VILLAGER_PROFESSION,
            Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_clerk")
    );
    /**
     * Must be the same key that ZenraLixFansIdeaTrades.bootstrapTradeSets registers the TradeSet
     * under. Otherwise level 1 of the clerk has no trades.
     */
    public static final ResourceKey<TradeSet> LOTTERY_CLERK_LEVEL_1_TRADES = ResourceKey.create(
            Registries.TRADE_SET,
            Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_clerk_level_1")
    );

    /**
     * Every possible state of the lottery station block counts as this POI, so properties such as
     * facing never stop a station from being recognised. The block's get() runs inside the
     * supplier, so the block must already be registered when this entry is built. In PoiType the
     * two 1s are the ticket count and the valid range: only one villager can claim a station at a
     * time.
     */
    public static final DeferredHolder<PoiType, PoiType> LOTTERY_STATION_POI = ZenraLixFansIdea.POI_TYPES.register(
            "lottery_station",
            () -> new PoiType(
                    Set.copyOf(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get().getStateDefinition().getPossibleStates()),
                    1,
                    1
            )
    );

    /**
     * Both job-site predicates accept only the lottery station. The two empty sets give the clerk
     * no requested items and no secondary POI blocks. The trade map has an entry only for level 1,
     * so higher levels resolve no trade set.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> LOTTERY_CLERK = ZenraLixFansIdea.VILLAGER_PROFESSIONS.register(
            "lottery_clerk",
            () -> new VillagerProfession(
                    Component.translatable("entity.tanglanfansidea.villager.lottery_clerk"),
                    holder -> holder.is(LOTTERY_STATION_POI_KEY),
                    holder -> holder.is(LOTTERY_STATION_POI_KEY),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_LIBRARIAN,
                    Int2ObjectMap.ofEntries(Int2ObjectMap.entry(1, LOTTERY_CLERK_LEVEL_1_TRADES))
            )
    );

    private ZenraLixFansIdeaVillagers() {
    }

    public static void register() {
    }
}
