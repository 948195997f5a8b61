/*
 * Registers five custom statistics for the mod and gives server-side helpers that add to them or
 * read a player's totals, plus one reader for the vanilla boat distance statistic. Each statistic
 * is an identifier in the custom-stat registry. The increment helpers pass the deferred identifier
 * straight to awardStat. The getters need Stat objects, and the nested holder builds those lazily
 * from the same identifiers. Any getter must therefore run only after the register has been
 * processed, because the first getter call makes the holder resolve every deferred value at once.
 */
package com.zenralix.fansidea.advancement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Each supplier returns the identifier made from the same namespace and path it is registered
 * under, so a statistic's registry name and its stored value are the same id.
 */
public class ZenraLixFansIdeaStats {

    /**
     * 自定义统计条目注册
     */
    public static final DeferredRegister<Identifier> CUSTOM_STATS = DeferredRegister.create(Registries.CUSTOM_STAT, "tanglanfansidea");

    // ===== 原有统计 =====
    public static final DeferredHolder<Identifier, Identifier> BUBBLES_FIRED = CUSTOM_STATS.register("bubbles_fired", () -> Identifier.fromNamespaceAndPath("tanglanfansidea", "bubbles_fired"));
    // 倒扣船行驶距离（以厘米为单位）
    public static final DeferredHolder<Identifier, Identifier> UPSIDE_DOWN_BOAT_ONE_CM = CUSTOM_STATS.register("upside_down_boat_one_cm", () -> Identifier.fromNamespaceAndPath("tanglanfansidea", "upside_down_boat_one_cm"));

    // ===== 指骨硬心岩统计 =====
    // 累计摧毁的矿石方块数
    public static final DeferredHolder<Identifier, Identifier> ORE_BLOCKS_REMOVED = CUSTOM_STATS.register("ore_blocks_removed", () -> Identifier.fromNamespaceAndPath("tanglanfansidea", "ore_blocks_removed"));

    // ===== 矿物头盔统计 =====
    // 装备矿物头盔时累计挖掘的方块数
    public static final DeferredHolder<Identifier, Identifier> ASSEMBLED_HELMET_BLOCKS_MINED = CUSTOM_STATS.register("assembled_helmet_blocks_mined", () -> Identifier.fromNamespaceAndPath("tanglanfansidea", "assembled_helmet_blocks_mined"));

    // ===== 灼心火把统计 =====
    // 灼心火把击杀的生物数量
    public static final DeferredHolder<Identifier, Identifier> HOT_TORCH_KILLS = CUSTOM_STATS.register("hot_torch_kills", () -> Identifier.fromNamespaceAndPath("tanglanfansidea", "hot_torch_kills"));

    /**
     * 记录玩家累计发射气泡次数。
     */
    public static void incrementBubblesFired(ServerPlayer player) {
        // The single-argument awardStat adds exactly one, so each call counts one bubble.
        player.awardStat(BUBBLES_FIRED.get());
    }

    /**
     * 返回玩家累计发射气泡的次数（供触发器查询）
     */
    public static int getBubblesFired(ServerPlayer player) {
        // Reading through the holder means the Stat is looked up once, on whichever getter runs
        // first, not on every read.
        return player.getStats().getValue(StatsHolder.BUBBLES_FIRED_STAT);
    }

    /**
     * 记录玩家的累计倒扣船行驶距离（单位：厘米）。
     */
    public static void incrementUpsideDownBoatDistance(ServerPlayer player, int distanceCentimeters) {
        // The amount is added as given, so the caller must pass whole centimetres, for example 250
        // for 2.5 blocks of travel.
        player.awardStat(UPSIDE_DOWN_BOAT_ONE_CM.get(), distanceCentimeters);
    }

    /**
     * 返回玩家累计倒扣船行驶距离（厘米）
     */
    public static int getUpsideDownBoatDistance(ServerPlayer player) {
        // A player who has never been awarded this statistic reads as 0.
        return player.getStats().getValue(StatsHolder.UPSIDE_DOWN_BOAT_DISTANCE_STAT);
    }

    /**
     * 记录玩家累计摧毁的矿石方块数
     */
    public static void incrementOreBlocksRemoved(ServerPlayer player, int amount) {
        // The amount lets one call record several ores, so removing 3 ore blocks at once adds 3.
        player.awardStat(ORE_BLOCKS_REMOVED.get(), amount);
    }

    /**
     * 返回玩家累计摧毁的矿石方块数
     */
    public static int getOreBlocksRemoved(ServerPlayer player) {
        return player.getStats().getValue(StatsHolder.ORE_BLOCKS_REMOVED_STAT);
    }

    /**
     * 记录装备矿物头盔时累计挖掘的方块数
     */
    public static void incrementAssembledHelmetBlocksMined(ServerPlayer player) {
        // Adds one per call, so each mined block must be reported by its own call.
        player.awardStat(ASSEMBLED_HELMET_BLOCKS_MINED.get());
    }

    /**
     * 返回装备矿物头盔时累计挖掘的方块数（供触发器查询）
     */
    public static int getAssembledHelmetBlocksMined(ServerPlayer player) {
        return player.getStats().getValue(StatsHolder.ASSEMBLED_HELMET_BLOCKS_MINED_STAT);
    }

    /**
     * 累计灼心火把击杀数。
     */
    public static void incrementHotTorchKills(ServerPlayer player) {
        player.awardStat(HOT_TORCH_KILLS.get());
    }

    /**
     * 返回玩家累计使用灼心火把击杀的生物数量（供触发器查询）
     */
    public static int getHotTorchKills(ServerPlayer player) {
        return player.getStats().getValue(StatsHolder.HOT_TORCH_KILLS_STAT);
    }

    /**
     * 返回玩家累计通过船移动的距离（单位：厘米，使用 Minecraft 原版船统计）
     */
    public static int getBoatDistance(ServerPlayer player) {
        // BOAT_ONE_CM is a vanilla statistic that this class does not register, yet it is still
        // read through the holder like the others.
        return player.getStats().getValue(StatsHolder.BOAT_DISTANCE_STAT);
    }

    /**
     * The JVM initializes a nested class only when one of its fields is first used, which here
     * means the first getter call. By then every DeferredHolder must be bound, or get() fails
     * during initialization and the holder stays unusable for the rest of the run.
     */
    private static final class StatsHolder {
        /**
         * Stats.CUSTOM.get returns the Stat for an identifier and creates it on the first request,
         * so keeping it here avoids repeating that lookup on every read.
         */
        private static final net.minecraft.stats.Stat<Identifier> BUBBLES_FIRED_STAT = Stats.CUSTOM.get(ZenraLixFansIdeaStats.BUBBLES_FIRED.get());
        private static final net.minecraft.stats.Stat<Identifier> UPSIDE_DOWN_BOAT_DISTANCE_STAT = Stats.CUSTOM.get(ZenraLixFansIdeaStats.UPSIDE_DOWN_BOAT_ONE_CM.get());
        private static final net.minecraft.stats.Stat<Identifier> ORE_BLOCKS_REMOVED_STAT = Stats.CUSTOM.get(ZenraLixFansIdeaStats.ORE_BLOCKS_REMOVED.get());
        private static final net.minecraft.stats.Stat<Identifier> ASSEMBLED_HELMET_BLOCKS_MINED_STAT = Stats.CUSTOM.get(ZenraLixFansIdeaStats.ASSEMBLED_HELMET_BLOCKS_MINED.get());
        private static final net.minecraft.stats.Stat<Identifier> HOT_TORCH_KILLS_STAT = Stats.CUSTOM.get(ZenraLixFansIdeaStats.HOT_TORCH_KILLS.get());
        /**
         * The vanilla identifier is already registered, so unlike the fields above it needs no
         * deferred resolution.
         */
        private static final net.minecraft.stats.Stat<Identifier> BOAT_DISTANCE_STAT = Stats.CUSTOM.get(Stats.BOAT_ONE_CM);
    }

    /**
     * 空方法，调用时触发本类加载。
     */
    public static void register() {
    }
}
