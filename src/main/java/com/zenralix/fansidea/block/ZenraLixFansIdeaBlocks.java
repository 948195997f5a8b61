/*
 * Registers every custom block of the mod with the mod's deferred block register and exposes the
 * returned holders as static fields. Nothing is registered until the class is initialised; that
 * runs the field initialisers and static blocks in textual order, and each one queues a named
 * factory. Each factory builds its block later, when the registry event fires, and first stamps
 * the block's registry id into its properties. Shared property builders and small helpers keep
 * related groups (torches, chair legs, basins, fuses, per-colour blocks) alike. The chair-leg list
 * and the two colour maps also collect holders so other code can iterate over them.
 */
package com.zenralix.fansidea.block;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;
import com.zenralix.fansidea.block.custom.BasinBlock;
import com.zenralix.fansidea.block.custom.BoatFishTntBlock;
import com.zenralix.fansidea.block.custom.ChairLegBlock;
import com.zenralix.fansidea.block.custom.CommandTntBlock;
import com.zenralix.fansidea.block.custom.CryingTntBlock;
import com.zenralix.fansidea.block.custom.EnderTntBlock;
import com.zenralix.fansidea.block.custom.FireworkTorchBlock;
import com.zenralix.fansidea.block.custom.FireworkWallTorchBlock;
import com.zenralix.fansidea.block.custom.FurnaceTorchBlock;
import com.zenralix.fansidea.block.custom.FurnaceWallTorchBlock;
import com.zenralix.fansidea.block.custom.FuseBehavior;
import com.zenralix.fansidea.block.custom.FuseBlock;
import com.zenralix.fansidea.block.custom.GarlicCropBlock;
import com.zenralix.fansidea.block.custom.HelmetAssemblyTableBlock;
import com.zenralix.fansidea.block.custom.HotTorchBlock;
import com.zenralix.fansidea.block.custom.HotWallTorchBlock;
import com.zenralix.fansidea.block.custom.LotteryStationBlock;
import com.zenralix.fansidea.block.custom.MicrosoftTorchBlock;
import com.zenralix.fansidea.block.custom.MicrosoftWallTorchBlock;
import com.zenralix.fansidea.block.custom.MiniLegoBlock;
import com.zenralix.fansidea.block.custom.MobTorchBlock;
import com.zenralix.fansidea.block.custom.MobWallTorchBlock;
import com.zenralix.fansidea.block.custom.MouseGlueTrapBlock;
import com.zenralix.fansidea.block.custom.PotatoServerBlock;
import com.zenralix.fansidea.block.custom.RgbTorchBlock;
import com.zenralix.fansidea.block.custom.RgbWallTorchBlock;
import com.zenralix.fansidea.block.custom.SlotCakeBlock;
import com.zenralix.fansidea.block.custom.SmallTorchBlock;
import com.zenralix.fansidea.block.custom.SmallWallTorchBlock;
import com.zenralix.fansidea.block.custom.StructureModel16Block;
import com.zenralix.fansidea.block.custom.TallTorchBlock;
import com.zenralix.fansidea.block.custom.TallWallTorchBlock;
import com.zenralix.fansidea.block.custom.TntCakeBlock;
import com.zenralix.fansidea.block.custom.TntTorchBlock;
import com.zenralix.fansidea.block.custom.TntWallTorchBlock;
import com.zenralix.fansidea.block.custom.UpsideDownTorchBlock;
import com.zenralix.fansidea.block.custom.UpsideDownWallTorchBlock;
import com.zenralix.fansidea.block.custom.WaterTrapBlock;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Holds only static state; the JVM runs the initialisers below top to bottom once, on first use of
 * the class, so declaration order matters wherever a field reads another field.
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaBlocks {

    // Must exist before registerChairLeg is called below
    public static final List<DeferredBlock<ChairLegBlock>> CHAIR_LEGS = new ArrayList<>();

    /**
     * The factory copies every TNT property through ofFullCopy and then sets this block's own id,
     * so hardness, sound and other TNT traits carry over unchanged.
     */
    public static final DeferredBlock<CryingTntBlock> CRYING_TNT = ZenraLixFansIdea.BLOCKS.register(
            "crying_tnt",
            resourceLocation -> new CryingTntBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.TNT)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Each of these ten calls goes through registerChairLeg, so the holders land in CHAIR_LEGS in
     * this exact order, oak first and bamboo last.
     */
    public static final DeferredBlock<ChairLegBlock> OAK_CHAIR_LEG = registerChairLeg("oak_chair_leg");
    public static final DeferredBlock<ChairLegBlock> SPRUCE_CHAIR_LEG = registerChairLeg("spruce_chair_leg");
    public static final DeferredBlock<ChairLegBlock> BIRCH_CHAIR_LEG = registerChairLeg("birch_chair_leg");
    public static final DeferredBlock<ChairLegBlock> JUNGLE_CHAIR_LEG = registerChairLeg("jungle_chair_leg");
    public static final DeferredBlock<ChairLegBlock> ACACIA_CHAIR_LEG = registerChairLeg("acacia_chair_leg");
    public static final DeferredBlock<ChairLegBlock> DARK_OAK_CHAIR_LEG = registerChairLeg("dark_oak_chair_leg");
    public static final DeferredBlock<ChairLegBlock> MANGROVE_CHAIR_LEG = registerChairLeg("mangrove_chair_leg");
    public static final DeferredBlock<ChairLegBlock> CHERRY_CHAIR_LEG = registerChairLeg("cherry_chair_leg");
    public static final DeferredBlock<ChairLegBlock> PALE_OAK_CHAIR_LEG = registerChairLeg("pale_oak_chair_leg");
    public static final DeferredBlock<ChairLegBlock> BAMBOO_CHAIR_LEG = registerChairLeg("bamboo_chair_leg");

    /**
     * Returns a new builder on each call, so a caller that adds setters such as setId changes only
     * its own block's properties.
     */
    private static BlockBehaviour.Properties chairLegProperties() {
        return BlockBehaviour.Properties.of()
                .strength(2.0F)
                .sound(SoundType.WOOD)
                .noOcclusion();
    }

    /**
     * Shared by every torch and wall torch here: no collision box, instant breaking, wood sounds,
     * light 14 in every state, and destroyed rather than moved when a piston pushes it. A fresh
     * builder is returned each time, so a caller can override a value, as the small torches do
     * with light 7.
     */
    private static BlockBehaviour.Properties torchProperties() {
        return BlockBehaviour.Properties.of()
                .noCollision()
                .instabreak()
                .lightLevel(s -> 14)
                .sound(SoundType.WOOD)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Builds a plain vanilla standing torch with the copper flame particle and the shared torch
     * properties; it differs from the wall-torch helper only in the block class.
     */
    private static DeferredBlock<TorchBlock> registerCopperTorch(String name) {
        return ZenraLixFansIdea.BLOCKS.register(
                name,
                resourceLocation -> new TorchBlock(
                        ParticleTypes.COPPER_FIRE_FLAME,
                        torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));
    }

    /**
     * Wall-torch counterpart of the copper torch helper, same particle and properties; it is used
     * in pairs with that helper for each copper stage.
     */
    private static DeferredBlock<WallTorchBlock> registerCopperWallTorch(String name) {
        return ZenraLixFansIdea.BLOCKS.register(
                name,
                resourceLocation -> new WallTorchBlock(
                        ParticleTypes.COPPER_FIRE_FLAME,
                        torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));
    }

    /**
     * EnumMap keyed by dye colour, so iteration follows the enum's declaration order; it must be
     * declared before the static block that fills it.
     */
    public static final Map<DyeColor, DeferredBlock<MiniLegoBlock>> MINI_LEGOS =
            new EnumMap<>(DyeColor.class);

    static {
        // Walks every DyeColor constant, so the map ends up with one entry per colour and none
        // missing.
        for (DyeColor color : DyeColor.values()) {
            // The helper registers a block whose id starts with the colour's serialised name, for
            // example RED gives an id beginning with "red".
            MINI_LEGOS.put(color, registerMiniLego(color));
        }
    }

    /**
     * Slime-block sounds with strength 2 and no occlusion, so faces of neighbouring blocks behind
     * it are still rendered.
     */
    public static final DeferredBlock<MouseGlueTrapBlock> MOUSE_GLUE_TRAP = ZenraLixFansIdea.BLOCKS.register(
            "mouse_glue_trap",
            resourceLocation -> new MouseGlueTrapBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.SLIME_BLOCK)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Strength 0 makes this block break instantly; it uses grass sounds and does not copy TNT
     * properties, unlike the other TNT variants here.
     */
    public static final DeferredBlock<EnderTntBlock> ENDER_TNT = ZenraLixFansIdea.BLOCKS.register(
            "ender_tnt",
            resourceLocation -> new EnderTntBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.0F)
                            .sound(SoundType.GRASS)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Registered like its neighbours, with strength 3 and crop sounds; the field has no final
     * modifier.
     */
    public static DeferredBlock<PotatoServerBlock> POTATO_SERVER = ZenraLixFansIdea.BLOCKS.register(
            "potato_server",
            resourceLocation -> new PotatoServerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.0F)
                            .sound(SoundType.CROP)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Same strength and occlusion settings as the mouse glue trap, but with rooted-dirt sounds.
     */
    public static final DeferredBlock<WaterTrapBlock> WATER_TRAP = ZenraLixFansIdea.BLOCKS.register(
            "water_trap",
            resourceLocation -> new WaterTrapBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.ROOTED_DIRT)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * randomTicks lets the game send this block random ticks, which a crop needs to advance its
     * growth; without it the block would never receive them.
     */
    public static final DeferredBlock<GarlicCropBlock> GARLIC_CROP = ZenraLixFansIdea.BLOCKS.register(
            "garlic_crop",
            resourceLocation -> new GarlicCropBlock(
                    BlockBehaviour.Properties.of()
                            .randomTicks()
                            .noCollision()
                            .instabreak()
                            .sound(SoundType.CROP)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Cake-like properties: strength 0.5, wool sounds and no occlusion, so the custom model does
     * not hide faces of adjacent blocks.
     */
    public static final DeferredBlock<TntCakeBlock> TNT_CAKE = ZenraLixFansIdea.BLOCKS.register(
            "tnt_cake",
            resourceLocation -> new TntCakeBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.5F)
                            .sound(SoundType.WOOL)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Uses the same property set as the TNT cake; only the block class and id differ.
     */
    public static final DeferredBlock<SlotCakeBlock> SLOT_CAKE = ZenraLixFansIdea.BLOCKS.register(
            "slot_cake",
            resourceLocation -> new SlotCakeBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.5F)
                            .sound(SoundType.WOOL)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Like the crying TNT, this copies the full TNT properties before setting its own id.
     */
    public static final DeferredBlock<CommandTntBlock> COMMAND_TNT = ZenraLixFansIdea.BLOCKS.register(
            "command_tnt",
            resourceLocation -> new CommandTntBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.TNT)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Filled by the static block just below, which must come after this declaration; only four
     * colours get an entry, so a lookup for any other colour returns null.
     */
    public static final Map<DyeColor, DeferredBlock<FuseBlock>> FUSES = new EnumMap<>(DyeColor.class);
    static {
        // White, green and gray differ only in the number passed to FuseBehavior.normal; the block
        // class and properties are the same for all of them.
        FUSES.put(DyeColor.WHITE, registerFuse("white_fuse", DyeColor.WHITE, FuseBehavior.normal(1)));
        FUSES.put(DyeColor.GREEN, registerFuse("green_fuse", DyeColor.GREEN, FuseBehavior.normal(20)));
        FUSES.put(DyeColor.GRAY, registerFuse("gray_fuse", DyeColor.GRAY, FuseBehavior.normal(10)));
        // Red is the only fuse built with preDetonation, taking two numbers, instead of normal.
        FUSES.put(DyeColor.RED, registerFuse("red_fuse", DyeColor.RED, FuseBehavior.preDetonation(1, 100)));
    }

    /**
     * Stone sounds, strength 2 and no occlusion, the last setting because the model does not fill
     * the whole block cube.
     */
    public static final DeferredBlock<StructureModel16Block> STRUCTURE_MODEL_16 = ZenraLixFansIdea.BLOCKS.register(
            "structure_model_16",
            resourceLocation -> new StructureModel16Block(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.STONE)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Eight basins from one helper; they share identical properties and differ only in registry
     * id.
     */
    public static final DeferredBlock<BasinBlock> IRON_BASIN = registerBasin("iron_basin");
    public static final DeferredBlock<BasinBlock> COPPER_BASIN = registerBasin("copper_basin");
    public static final DeferredBlock<BasinBlock> EXPOSED_COPPER_BASIN = registerBasin("exposed_copper_basin");
    public static final DeferredBlock<BasinBlock> WEATHERED_COPPER_BASIN = registerBasin("weathered_copper_basin");
    public static final DeferredBlock<BasinBlock> OXIDIZED_COPPER_BASIN = registerBasin("oxidized_copper_basin");
    public static final DeferredBlock<BasinBlock> GOLDEN_BASIN = registerBasin("golden_basin");
    public static final DeferredBlock<BasinBlock> DIAMOND_BASIN = registerBasin("diamond_basin");
    public static final DeferredBlock<BasinBlock> NETHERITE_BASIN = registerBasin("netherite_basin");

    /**
     * Another full copy of TNT's properties with this block's own id.
     */
    public static final DeferredBlock<BoatFishTntBlock> BOAT_FISH_TNT = ZenraLixFansIdea.BLOCKS.register(
            "boat_fish_tnt",
            resourceLocation -> new BoatFishTntBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.TNT)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Copies the crafting table's properties, so it breaks and sounds like a crafting table.
     */
    public static final DeferredBlock<LotteryStationBlock> LOTTERY_STATION = ZenraLixFansIdea.BLOCKS.register(
            "lottery_station",
            resourceLocation -> new LotteryStationBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.CRAFTING_TABLE)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Copies the smithing table's properties in the same way as the lottery station copies the
     * crafting table.
     */
    public static final DeferredBlock<HelmetAssemblyTableBlock> HELMET_ASSEMBLY_TABLE = ZenraLixFansIdea.BLOCKS.register(
            "helmet_assembly_table",
            resourceLocation -> new HelmetAssemblyTableBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.SMITHING_TABLE)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Each custom torch comes as a standing block and a separate wall block, both built from the
     * shared torch properties and the ordinary flame particle.
     */
    public static final DeferredBlock<TntTorchBlock> TNT_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "tnt_torch",
            resourceLocation -> new TntTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<TntWallTorchBlock> TNT_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "tnt_wall_torch",
            resourceLocation -> new TntWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<FurnaceTorchBlock> FURNACE_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "furnace_torch",
            resourceLocation -> new FurnaceTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<FurnaceWallTorchBlock> FURNACE_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "furnace_wall_torch",
            resourceLocation -> new FurnaceWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<MobTorchBlock> MOB_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "mob_torch",
            resourceLocation -> new MobTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<MobWallTorchBlock> MOB_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "mob_wall_torch",
            resourceLocation -> new MobWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<FireworkTorchBlock> FIREWORK_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "firework_torch",
            resourceLocation -> new FireworkTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<FireworkWallTorchBlock> FIREWORK_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "firework_wall_torch",
            resourceLocation -> new FireworkWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Registered exactly like the other flame torches; any difference in behaviour lives only in
     * the block class.
     */
    public static final DeferredBlock<HotTorchBlock> HOT_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "hot_torch",
            resourceLocation -> new HotTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<HotWallTorchBlock> HOT_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "hot_wall_torch",
            resourceLocation -> new HotWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Three copper stages, each a standing and wall pair of plain vanilla torch classes; nothing
     * here ties them to the copper basins.
     */
    public static final DeferredBlock<TorchBlock> EXPOSED_COPPER_TORCH =
            registerCopperTorch("exposed_copper_torch");
    public static final DeferredBlock<WallTorchBlock> EXPOSED_COPPER_WALL_TORCH =
            registerCopperWallTorch("exposed_copper_wall_torch");
    public static final DeferredBlock<TorchBlock> WEATHERED_COPPER_TORCH =
            registerCopperTorch("weathered_copper_torch");
    public static final DeferredBlock<WallTorchBlock> WEATHERED_COPPER_WALL_TORCH =
            registerCopperWallTorch("weathered_copper_wall_torch");
    public static final DeferredBlock<TorchBlock> OXIDIZED_COPPER_TORCH =
            registerCopperTorch("oxidized_copper_torch");
    public static final DeferredBlock<WallTorchBlock> OXIDIZED_COPPER_WALL_TORCH =
            registerCopperWallTorch("oxidized_copper_wall_torch");

    /**
     * Standing and wall forms again share the flame particle and the default light of 14.
     */
    public static final DeferredBlock<RgbTorchBlock> RGB_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "rgb_torch",
            resourceLocation -> new RgbTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<RgbWallTorchBlock> RGB_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "rgb_wall_torch",
            resourceLocation -> new RgbWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Calling lightLevel a second time replaces the shared function, so this torch gives light 7
     * instead of 14.
     */
    public static final DeferredBlock<SmallTorchBlock> SMALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "small_torch",
            resourceLocation -> new SmallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties()
                            .lightLevel(s -> 7)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Same light 7 override as the standing small torch, so both forms emit the same light.
     */
    public static final DeferredBlock<SmallWallTorchBlock> SMALL_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "small_wall_torch",
            resourceLocation -> new SmallWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties()
                            .lightLevel(s -> 7)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Standing form; it keeps the shared light level of 14.
     */
    public static final DeferredBlock<TallTorchBlock> TALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "tall_torch",
            resourceLocation -> new TallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<TallWallTorchBlock> TALL_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "tall_wall_torch",
            resourceLocation -> new TallWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * This pair's constructors take only properties, no particle type, unlike the other custom
     * torch pairs in this class.
     */
    public static final DeferredBlock<MicrosoftTorchBlock> MICROSOFT_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "microsoft_torch",
            resourceLocation -> new MicrosoftTorchBlock(
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<MicrosoftWallTorchBlock> MICROSOFT_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "microsoft_wall_torch",
            resourceLocation -> new MicrosoftWallTorchBlock(
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Another standing and wall pair using the flame particle and the shared torch properties.
     */
    public static final DeferredBlock<UpsideDownTorchBlock> UPSIDE_DOWN_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "upside_down_torch",
            resourceLocation -> new UpsideDownTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    public static final DeferredBlock<UpsideDownWallTorchBlock> UPSIDE_DOWN_WALL_TORCH = ZenraLixFansIdea.BLOCKS.register(
            "upside_down_wall_torch",
            resourceLocation -> new UpsideDownWallTorchBlock(
                    ParticleTypes.FLAME,
                    torchProperties().setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Light depends on block state: 14 when the LIT property is true, 0 otherwise. getValue throws
     * for a state that lacks the property, so the block class must declare LIT in its state
     * definition.
     */
    public static final DeferredBlock<AlcoholBurnerBlock> ALCOHOL_BURNER = ZenraLixFansIdea.BLOCKS.register(
            "alcohol_burner",
            resourceLocation -> new AlcoholBurnerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.5F)
                            .sound(SoundType.GLASS)
                            .noOcclusion()
                            .lightLevel(state -> state.getValue(AlcoholBurnerBlock.LIT) ? 14 : 0)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));

    /**
     * Registers one chair leg and records its holder in CHAIR_LEGS, which works only because that
     * list is initialised before the first call. Names must be unique across the register, since
     * the deferred register rejects a duplicate name.
     */
    private static DeferredBlock<ChairLegBlock> registerChairLeg(String name) {
        DeferredBlock<ChairLegBlock> block = ZenraLixFansIdea.BLOCKS.register(name,
                resourceLocation -> new ChairLegBlock(
                        chairLegProperties()
                                .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));
        // Stores the holder, not the built block, so the list can be filled during class loading;
        // calling get on an entry works only after block registration has run.
        CHAIR_LEGS.add(block);
        return block;
    }

    /**
     * Every colour gets the same wood sound and strength 2 with its own id, and the colour itself
     * is not passed to the block.
     */
    private static DeferredBlock<MiniLegoBlock> registerMiniLego(DyeColor color) {
        return ZenraLixFansIdea.BLOCKS.register(
                color.getSerializedName() + "_mini_lego",
                resourceLocation -> new MiniLegoBlock(
                        BlockBehaviour.Properties.of()
                                .strength(2.0F)
                                .sound(SoundType.WOOD)
                                .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));
    }

    /**
     * Pairs instant breaking with an explosion resistance of 3,600,000, so a fuse breaks at once
     * by hand while blasts effectively cannot destroy it. The colour and behaviour go straight to
     * the block's constructor.
     */
    private static DeferredBlock<FuseBlock> registerFuse(String name, DyeColor color, FuseBehavior behavior) {
        return ZenraLixFansIdea.BLOCKS.register(
                name,
                resourceLocation -> new FuseBlock(
                        BlockBehaviour.Properties.of()
                                .instabreak()
                                .explosionResistance(3600000.0F)
                                .sound(SoundType.STONE)
                                .noOcclusion()
                                .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)),
                        color,
                        behavior));
    }

    /**
     * All basin tiers get metal sounds, strength 2 and no occlusion; the name is the only input
     * that varies.
     */
    private static DeferredBlock<BasinBlock> registerBasin(String name) {
        return ZenraLixFansIdea.BLOCKS.register(
                name,
                resourceLocation -> new BasinBlock(
                        BlockBehaviour.Properties.of()
                                .strength(2.0F)
                                .sound(SoundType.METAL)
                                .noOcclusion()
                                .setId(ResourceKey.create(Registries.BLOCK, resourceLocation))));
    }

    /**
     * The empty body is enough: calling any static method initialises the class, which queues
     * every block above. It has to be called before the registry event fires, because the deferred
     * register refuses new entries after that event.
     */
    public static void register() {
    }
}
