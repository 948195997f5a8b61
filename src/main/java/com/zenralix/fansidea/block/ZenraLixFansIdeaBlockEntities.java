/*
 * Registers the mod's block entity types on ZenraLixFansIdea.BLOCK_ENTITY_TYPES under fixed ids
 * such as "chair_leg" and "basin". Each supplier runs only when the registry fires, and only then
 * calls get() on block holders; the listed blocks must therefore already be registered. Each type
 * lists the blocks it is valid for; some cover one block and others several variants. Calling the
 * empty register() loads the class, which runs every static register call. The id strings are the
 * names block entities are saved under, so renaming one detaches existing saved data from its
 * type.
 */
package com.zenralix.fansidea.block;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.block.entity.AlcoholBurnerBlockEntity;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;
import com.zenralix.fansidea.block.entity.ChairLegBlockEntity;
import com.zenralix.fansidea.block.entity.CommandTntBlockEntity;
import com.zenralix.fansidea.block.entity.FireworkTorchBlockEntity;
import com.zenralix.fansidea.block.entity.FuseBlockEntity;
import com.zenralix.fansidea.block.entity.HelmetAssemblyTableBlockEntity;
import com.zenralix.fansidea.block.entity.LotteryStationBlockEntity;
import com.zenralix.fansidea.block.entity.MouseGlueTrapBlockEntity;
import com.zenralix.fansidea.block.entity.PotatoServerBlockEntity;
import com.zenralix.fansidea.block.entity.RgbTorchBlockEntity;
import com.zenralix.fansidea.block.entity.SlotCakeBlockEntity;
import com.zenralix.fansidea.block.entity.StructureModel16BlockEntity;
import com.zenralix.fansidea.block.entity.WaterTrapBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ZenraLixFansIdeaBlockEntities {
    
    /**
     * Built from every holder in CHAIR_LEGS, so a new chair leg added to that list is covered
     * without editing this supplier.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChairLegBlockEntity>> CHAIR_LEG_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("chair_leg", 
                    () -> {
                        // 获取所有凳子腿方块
                        Block[] chairLegBlocks = ZenraLixFansIdeaBlocks.CHAIR_LEGS.stream()
                                .map(DeferredHolder::get)
                                .toArray(Block[]::new);
                        
                        return new BlockEntityType<ChairLegBlockEntity>(ChairLegBlockEntity::new, chairLegBlocks) {};
                    });
    
    /**
     * One block per type from here on, unless more blocks are listed explicitly.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MouseGlueTrapBlockEntity>> MOUSE_GLUE_TRAP_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("mouse_glue_trap", 
                    () -> new BlockEntityType<MouseGlueTrapBlockEntity>(MouseGlueTrapBlockEntity::new, ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get()) {});
    
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PotatoServerBlockEntity>> POTATO_SERVER_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("potato_server", 
                    () -> new BlockEntityType<PotatoServerBlockEntity>(PotatoServerBlockEntity::new, ZenraLixFansIdeaBlocks.POTATO_SERVER.get()) {});
    
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WaterTrapBlockEntity>> WATER_TRAP_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("water_trap", 
                    () -> new BlockEntityType<WaterTrapBlockEntity>(WaterTrapBlockEntity::new, ZenraLixFansIdeaBlocks.WATER_TRAP.get()) {});
    
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SlotCakeBlockEntity>> SLOT_CAKE_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("slot_cake",
                    () -> new BlockEntityType<SlotCakeBlockEntity>(SlotCakeBlockEntity::new, ZenraLixFansIdeaBlocks.SLOT_CAKE.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CommandTntBlockEntity>> COMMAND_TNT_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("command_tnt",
                    () -> new BlockEntityType<CommandTntBlockEntity>(CommandTntBlockEntity::new, ZenraLixFansIdeaBlocks.COMMAND_TNT.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FuseBlockEntity>> FUSE_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("fuse",
                    () -> {
                        // Only the map's values are used; the keys play no part, and every fuse
                        // block in the map becomes valid for this type.
                        Block[] fuseBlocks = ZenraLixFansIdeaBlocks.FUSES.values().stream()
                                .map(DeferredHolder::get)
                                .toArray(Block[]::new);
                        return new BlockEntityType<FuseBlockEntity>(FuseBlockEntity::new, fuseBlocks) {};
                    });

    /**
     * All eight basin variants, including each copper weathering stage, share one
     * BasinBlockEntity; a basin block left out of this list is not a valid block for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BasinBlockEntity>> BASIN_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("basin",
                    () -> new BlockEntityType<BasinBlockEntity>(BasinBlockEntity::new,
                            ZenraLixFansIdeaBlocks.IRON_BASIN.get(),
                            ZenraLixFansIdeaBlocks.COPPER_BASIN.get(),
                            ZenraLixFansIdeaBlocks.EXPOSED_COPPER_BASIN.get(),
                            ZenraLixFansIdeaBlocks.WEATHERED_COPPER_BASIN.get(),
                            ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_BASIN.get(),
                            ZenraLixFansIdeaBlocks.GOLDEN_BASIN.get(),
                            ZenraLixFansIdeaBlocks.DIAMOND_BASIN.get(),
                            ZenraLixFansIdeaBlocks.NETHERITE_BASIN.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StructureModel16BlockEntity>> STRUCTURE_MODEL_16_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("structure_model_16",
                    () -> new BlockEntityType<StructureModel16BlockEntity>(StructureModel16BlockEntity::new, ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LotteryStationBlockEntity>> LOTTERY_STATION_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("lottery_station",
                    () -> new BlockEntityType<LotteryStationBlockEntity>(LotteryStationBlockEntity::new, ZenraLixFansIdeaBlocks.LOTTERY_STATION.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HelmetAssemblyTableBlockEntity>> HELMET_ASSEMBLY_TABLE_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("helmet_assembly_table",
                    () -> new BlockEntityType<HelmetAssemblyTableBlockEntity>(HelmetAssemblyTableBlockEntity::new, ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get()) {});

    /**
     * Floor and wall torch blocks share a single type, so both placements get a
     * FireworkTorchBlockEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FireworkTorchBlockEntity>> FIREWORK_TORCH_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("firework_torch",
                    () -> new BlockEntityType<FireworkTorchBlockEntity>(FireworkTorchBlockEntity::new,
                            ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(),
                            ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get()) {});

    /**
     * Same floor/wall pairing as the firework torch, for RgbTorchBlockEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RgbTorchBlockEntity>> RGB_TORCH_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("rgb_torch",
                    () -> new BlockEntityType<RgbTorchBlockEntity>(RgbTorchBlockEntity::new,
                            ZenraLixFansIdeaBlocks.RGB_TORCH.get(),
                            ZenraLixFansIdeaBlocks.RGB_WALL_TORCH.get()) {});

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlcoholBurnerBlockEntity>> ALCOHOL_BURNER_BLOCK_ENTITY =
            ZenraLixFansIdea.BLOCK_ENTITY_TYPES.register("alcohol_burner",
                    () -> new BlockEntityType<AlcoholBurnerBlockEntity>(AlcoholBurnerBlockEntity::new, ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get()) {});

    /**
     * Body is intentionally empty; the call exists only to trigger class loading.
     */
    public static void register() {
        // 方法用于确保类被加载
    }
}
