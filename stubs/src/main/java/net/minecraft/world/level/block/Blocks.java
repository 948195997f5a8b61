// Plain stand-in for the host's net.minecraft.world.level.block.Blocks, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod names, as real instances registered under minecraft ids. */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().noCollision().instabreak());
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DIRT = register("dirt", Block::new, Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block COBBLESTONE = register("cobblestone", Block::new, Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block BEDROCK = register("bedrock", Block::new, Properties.of().strength(-1.0F, 3600000.0F));
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().noCollision().strength(100.0F));
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().noCollision().strength(100.0F));
    /**
     * Logs are plain blocks here with no axis property, unlike the game's rotatable logs, so
     * placement cannot turn them.
     */
    public static final Block OAK_LOG = log("oak_log");
    public static final Block SPRUCE_LOG = log("spruce_log");
    public static final Block BIRCH_LOG = log("birch_log");
    public static final Block JUNGLE_LOG = log("jungle_log");
    public static final Block ACACIA_LOG = log("acacia_log");
    public static final Block DARK_OAK_LOG = log("dark_oak_log");
    public static final Block MANGROVE_LOG = log("mangrove_log");
    public static final Block CHERRY_LOG = log("cherry_log");
    public static final Block PALE_OAK_LOG = log("pale_oak_log");
    public static final Block BAMBOO_BLOCK = log("bamboo_block");
    public static final Block GLASS = register("glass", Block::new, Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion());
    public static final Block TNT = register("tnt", TntBlock::new, Properties.of().instabreak().sound(SoundType.GRASS));
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, Properties.of().strength(2.5F).sound(SoundType.WOOD));
    public static final Block SMITHING_TABLE = register("smithing_table", Block::new, Properties.of().strength(2.5F).sound(SoundType.WOOD));
    /**
     * A plain block here with no facing or lit property, whereas the game's furnace is a container
     * block that glows while lit.
     */
    public static final Block FURNACE = register("furnace", Block::new, Properties.of().strength(3.5F).requiresCorrectToolForDrops());
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new, Properties.of().strength(3.5F).requiresCorrectToolForDrops());
    /**
     * A plain block here with no container or block entity, whereas the game's chest stores items.
     */
    public static final Block CHEST = register("chest", Block::new, Properties.of().strength(2.5F).sound(SoundType.WOOD));
    public static final Block TRAPPED_CHEST = register("trapped_chest", Block::new, Properties.of().strength(2.5F).sound(SoundType.WOOD));
    public static final Block BARREL = register("barrel", Block::new, Properties.of().strength(2.5F).sound(SoundType.WOOD));
    /**
     * Both pistons get only EXTENDED here, whereas the game's piston also has a facing and pushes
     * blocks when powered.
     */
    public static final Block PISTON = register("piston", Blocks::piston, Properties.of().strength(1.5F));
    public static final Block STICKY_PISTON = register("sticky_piston", Blocks::piston, Properties.of().strength(1.5F));
    public static final Block PISTON_HEAD = register("piston_head", Block::new, Properties.of().strength(1.5F));
    public static final Block MOVING_PISTON = register("moving_piston", Block::new, Properties.of().strength(-1.0F).noOcclusion());
    public static final Block BARRIER = register("barrier", Block::new, Properties.of().strength(-1.0F, 3600000.8F).noOcclusion());
    public static final Block STRUCTURE_VOID = register("structure_void", Block::new, Properties.of().noCollision().instabreak());
    public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new, Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL));
    public static final Block REDSTONE_LAMP = register("redstone_lamp", Block::new, Properties.of().strength(0.3F).sound(SoundType.GLASS));
    public static final Block IRON_BLOCK = register("iron_block", Block::new, Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL));
    public static final Block BONE_BLOCK = register("bone_block", Block::new, Properties.of().strength(2.0F));
    public static final Block COAL_BLOCK = register("coal_block", Block::new, Properties.of().strength(5.0F, 6.0F));
    public static final Block DIAMOND_ORE = register("diamond_ore", Block::new, Properties.of().strength(3.0F).requiresCorrectToolForDrops());
    public static final Block SLIME_BLOCK = register("slime_block", Block::new, Properties.of().friction(0.8F).sound(SoundType.SLIME_BLOCK).noOcclusion());
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new, Properties.of().strength(0.5F).lightLevel(s -> 3));
    public static final Block ICE = register("ice", Block::new, Properties.of().friction(0.98F).strength(0.5F).sound(SoundType.GLASS).noOcclusion());
    public static final Block PACKED_ICE = register("packed_ice", Block::new, Properties.of().friction(0.98F).strength(0.5F).sound(SoundType.GLASS));
    public static final Block BLUE_ICE = register("blue_ice", Block::new, Properties.of().friction(0.989F).strength(2.8F).sound(SoundType.GLASS));
    public static final Block SNOW_BLOCK = register("snow_block", Block::new, Properties.of().strength(0.2F).sound(SoundType.WOOL));
    /**
     * A plain block here with no age property and no spreading, unlike the game's fire block.
     */
    public static final Block FIRE = register("fire", Block::new, Properties.of().noCollision().instabreak().lightLevel(s -> 15).pushReaction(PushReaction.DESTROY));
    /**
     * The game has a separate field for each colour, such as WHITE_WOOL, and has no ByColor or
     * pick.
     */
    public static final ByColor WOOL = new ByColor("wool", () -> Properties.of().strength(0.8F).sound(SoundType.WOOL));
    public static final ByColor CONCRETE = new ByColor("concrete", () -> Properties.of().strength(1.8F).requiresCorrectToolForDrops());

    private Blocks() {}

    private static Block log(String name) { return register(name, Block::new, Properties.of().strength(2.0F).sound(SoundType.WOOD)); }

    /** A piston body: it has EXTENDED, false by default. */
    private static Block piston(Properties properties) {
        return new Block(properties) {
            {
                registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.EXTENDED, false));
            }

            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.EXTENDED);
            }
        };
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    /** One block per dye colour, named "<colour>_<name>". */
    public static final class ByColor {
        private final Map<DyeColor, Block> blocks = new EnumMap<>(DyeColor.class);

        private ByColor(String name, Supplier<Properties> properties) {
            for (DyeColor color : DyeColor.values()) {
                blocks.put(color, register(color.getSerializedName() + "_" + name, Block::new, properties.get()));
            }
        }

        public Block pick(DyeColor color) { return blocks.get(color); }
    }
}
