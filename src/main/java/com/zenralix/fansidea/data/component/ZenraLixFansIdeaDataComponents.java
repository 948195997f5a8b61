/*
 * Registers item data components through the shared DATA_COMPONENT_TYPES register. Every component
 * here has a persistent codec, used when stacks are saved, and a network codec, used when stacks
 * are sent to clients, so each value type must define both and keep them in step. Item stacks
 * compare component values with equals, so each value type's equality decides whether two stacks
 * count as the same and can merge. Each field is a DeferredHolder that yields its type only after
 * registration.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Data components for ZenraLixFansIdea.
 */
public class ZenraLixFansIdeaDataComponents {

    /**
     * Stores the explosion level of a firecracker (1-5).
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FIRECRACKER_EXPLOSION_LEVEL =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("firecracker_explosion_level", () ->
                    DataComponentType.<Integer>builder()
                            .persistent(ExtraCodecs.intRange(1, 5))
                            .networkSynchronized(ByteBufCodecs.VAR_INT)
                            .build()
            );

    /**
     * Stores the time when a firecracker will explode.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> FIRECRACKER_DETONATION_TIME =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("firecracker_detonation_time", () ->
                    DataComponentType.<Long>builder()
                            .persistent(Codec.LONG)
                            .networkSynchronized(ByteBufCodecs.VAR_LONG)
                            .build()
            );

    /**
     * Loaded stapler magazine contents. Persists with the stapler ItemStack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StaplerContents>> STAPLER_CONTENTS =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("stapler_contents", () ->
                    DataComponentType.<StaplerContents>builder()
                            .persistent(StaplerContents.CODEC)
                            .networkSynchronized(StaplerContents.STREAM_CODEC)
                            .build()
            );

    /**
     * Staple box contents. Persists with the staple box ItemStack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StapleBoxContents>> STAPLE_BOX_CONTENTS =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("staple_box_contents", () ->
                    DataComponentType.<StapleBoxContents>builder()
                            .persistent(StapleBoxContents.CODEC)
                            .networkSynchronized(StapleBoxContents.STREAM_CODEC)
                            .build()
            );

    /**
     * Keeps an entity snapshot on the stack using EntityFigureData's codecs, so its full tag is
     * saved and synced with the item.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<EntityFigureData>> ENTITY_FIGURE =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("entity_figure", () ->
                    DataComponentType.<EntityFigureData>builder()
                            .persistent(EntityFigureData.CODEC)
                            .networkSynchronized(EntityFigureData.STREAM_CODEC)
                            .build()
            );

    /**
     * Saved by ordinal and synced as an enum, so the constant order in BattledoreMode fixes what
     * existing stacks mean.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BattledoreMode>> BATTLEDORE_MODE =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("battledore_mode", () ->
                    DataComponentType.<BattledoreMode>builder()
                            .persistent(BattledoreMode.CODEC)
                            .networkSynchronized(BattledoreMode.STREAM_CODEC)
                            .build()
            );

    /**
     * First corner of a pending selection; RegionSelectionData.EMPTY encodes with no first_pos
     * field at all.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<RegionSelectionData>> REGION_SELECTION =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("region_selection", () ->
                    DataComponentType.<RegionSelectionData>builder()
                            .persistent(RegionSelectionData.CODEC)
                            .networkSynchronized(RegionSelectionData.STREAM_CODEC)
                            .build()
            );

    /**
     * Captured blocks on the stack. Because CapturedRegionData overrides equals to compare its
     * index array by content, two stacks holding identical regions compare equal. Its network form
     * sends block-state ids.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CapturedRegionData>> CAPTURED_REGION =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("captured_region", () ->
                    DataComponentType.<CapturedRegionData>builder()
                            .persistent(CapturedRegionData.CODEC)
                            .networkSynchronized(CapturedRegionData.STREAM_CODEC)
                            .build()
            );

    /**
     * Both codecs come from LotteryTicketData, so a change to its format has to update both codecs
     * there.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<LotteryTicketData>> LOTTERY_TICKET =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("lottery_ticket", () ->
                    DataComponentType.<LotteryTicketData>builder()
                            .persistent(LotteryTicketData.CODEC)
                            .networkSynchronized(LotteryTicketData.STREAM_CODEC)
                            .build()
            );

    /**
     * A long saved as-is and synced as a var-long, which takes fewer bytes for small values and up
     * to ten for large ones.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("ore_hating_pickaxe_next_trigger_time", () ->
                    DataComponentType.<Long>builder()
                            .persistent(Codec.LONG)
                            .networkSynchronized(ByteBufCodecs.VAR_LONG)
                            .build()
            );

    /**
     * A UUID; UUIDUtil.CODEC saves it as an array of four ints.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> LAST_HOLDER =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("last_holder", () ->
                    DataComponentType.<UUID>builder()
                            .persistent(UUIDUtil.CODEC)
                            .networkSynchronized(UUIDUtil.STREAM_CODEC)
                            .build()
            );

    /**
     * Value type and codecs come from AssembledHelmetAssembly; like every component here, it is
     * both saved and synced.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AssembledHelmetAssembly>> ASSEMBLED_HELMET_ASSEMBLY =
            ZenraLixFansIdea.DATA_COMPONENT_TYPES.register("assembled_helmet_assembly", () ->
                    DataComponentType.<AssembledHelmetAssembly>builder()
                            .persistent(AssembledHelmetAssembly.CODEC)
                            .networkSynchronized(AssembledHelmetAssembly.STREAM_CODEC)
                            .build()
            );

    /**
     * Empty body; calling it only forces class initialization, so every register call above has
     * run.
     */
    public static void register() {
    }
}
