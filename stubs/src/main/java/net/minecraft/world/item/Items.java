// Plain stand-in for the host's net.minecraft.world.item.Items, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/** The vanilla items the mod names: real instances, registered in BuiltInRegistries.ITEM under minecraft ids. */
public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STICK = item("stick");
    public static final Item STRING = item("string");
    public static final Item PAPER = item("paper");
    public static final Item BOOK = item("book");
    public static final Item WRITABLE_BOOK = register("writable_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item WRITTEN_BOOK = register("written_book", Item::new, new Item.Properties().stacksTo(16));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = item("netherite_upgrade_smithing_template");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item ECHO_SHARD = item("echo_shard");
    public static final Item REDSTONE = item("redstone");
    public static final Item RESIN_CLUMP = item("resin_clump");
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item FLINT = item("flint");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item WHEAT = item("wheat");
    public static final Item FIREWORK_STAR = item("firework_star");
    public static final Item CLOCK = item("clock");
    public static final Item LEAD = item("lead");
    public static final Item ITEM_FRAME = item("item_frame");
    public static final Item ARMOR_STAND = register("armor_stand", Item::new, new Item.Properties().stacksTo(16));
    public static final Item TNT_MINECART = register("tnt_minecart", Item::new, new Item.Properties().stacksTo(1));
    public static final Item OAK_BOAT = register("oak_boat", Item::new, new Item.Properties().stacksTo(1));
    /**
     * Only durability is set here; the game's elytra also carries equippable and glider
     * components.
     */
    public static final Item ELYTRA = register("elytra", Item::new, new Item.Properties().durability(432));
    public static final Item ENDER_EYE = item("ender_eye");
    public static final Item ENDER_PEARL = register("ender_pearl", Item::new, new Item.Properties().stacksTo(16));
    public static final Item SNOWBALL = register("snowball", Item::new, new Item.Properties().stacksTo(16));
    public static final Item EGG = register("egg", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WIND_CHARGE = item("wind_charge");
    public static final Item FIRE_CHARGE = item("fire_charge");
    public static final Item SPLASH_POTION = register("splash_potion", Item::new,
            new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item LINGERING_POTION = register("lingering_potion", Item::new,
            new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item MILK_BUCKET = register("milk_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
    /**
     * These shears return true only for SHEARS_HARVEST, whereas NeoForge's shears also accept its
     * other default shear abilities.
     */
    public static final Item SHEARS = register("shears", p -> new Item(p) {
        @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.SHEARS_HARVEST; }
    }, new Item.Properties().durability(238));
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", ArrowItem::new, new Item.Properties());
    public static final Item TIPPED_ARROW = register("tipped_arrow", ArrowItem::new,
            new Item.Properties().component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item BOW = register("bow", BowItem::new, new Item.Properties().durability(384));
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().durability(465));
    public static final Item FIREWORK_ROCKET = register("firework_rocket", FireworkRocketItem::new, new Item.Properties());
    /**
     * Swords and the spear carry only durability here; the game's sword and spear properties also
     * add attack attributes and further components.
     */
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().durability(ToolMaterial.IRON.durability()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(ToolMaterial.DIAMOND.durability()));
    public static final Item DIAMOND_SPEAR = register("diamond_spear", Item::new, new Item.Properties().durability(ToolMaterial.DIAMOND.durability()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Item::new, new Item.Properties().pickaxe(ToolMaterial.DIAMOND, 1.0F, -2.8F));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", Item::new,
            new Item.Properties().pickaxe(ToolMaterial.NETHERITE, 1.0F, -2.8F).fireResistant());
    /** An axe: a mining tool (the stand-in's tool properties) in the axes tag. */
    public static final Item IRON_AXE = register("iron_axe", Item::new, new Item.Properties().pickaxe(ToolMaterial.IRON, 6.0F, -3.1F));
    public static final Item IRON_HELMET = register("iron_helmet", Item::new, new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.HELMET));
    public static final Item IRON_BOOTS = register("iron_boots", Item::new, new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.BOOTS));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", Item::new, new Item.Properties().humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.BOOTS));
    public static final Item APPLE = food("apple", new FoodProperties(4, 2.4F, false));
    public static final Item BREAD = food("bread", new FoodProperties(5, 6.0F, false));
    public static final Item COOKED_BEEF = food("cooked_beef", new FoodProperties(8, 12.8F, false));
    public static final Item POTATO = food("potato", new FoodProperties(1, 0.6F, false));
    public static final Item ROTTEN_FLESH = food("rotten_flesh", new FoodProperties(4, 0.8F, false));
    public static final Item CHORUS_FRUIT = food("chorus_fruit", new FoodProperties(4, 2.4F, true));
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple", new FoodProperties(4, 9.6F, true));
    public static final Item CREEPER_SPAWN_EGG = register("creeper_spawn_egg", SpawnEggItem::new, new Item.Properties());
    public static final Item IRON_GOLEM_SPAWN_EGG = register("iron_golem_spawn_egg", SpawnEggItem::new, new Item.Properties());
    public static final Item VILLAGER_SPAWN_EGG = register("villager_spawn_egg", SpawnEggItem::new, new Item.Properties());
    public static final Item WARDEN_SPAWN_EGG = register("warden_spawn_egg", SpawnEggItem::new, new Item.Properties());
    public static final Item WOLF_SPAWN_EGG = register("wolf_spawn_egg", SpawnEggItem::new, new Item.Properties());
    // Block items whose block the stand-in's Blocks has.
    public static final Item TNT = block("tnt", Blocks.TNT);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item FURNACE = block("furnace", Blocks.FURNACE);
    public static final Item CRAFTING_TABLE = block("crafting_table", Blocks.CRAFTING_TABLE);
    public static final Item GLASS = block("glass", Blocks.GLASS);
    public static final Item ICE = block("ice", Blocks.ICE);
    public static final Item PACKED_ICE = block("packed_ice", Blocks.PACKED_ICE);
    public static final Item BLUE_ICE = block("blue_ice", Blocks.BLUE_ICE);
    public static final Item SLIME_BLOCK = block("slime_block", Blocks.SLIME_BLOCK);
    // Placeable in the host; plain items here.
    public static final Item HONEY_BLOCK = item("honey_block");
    public static final Item GRASS_BLOCK = item("grass_block");
    public static final Item GLASS_PANE = item("glass_pane");
    public static final Item DIAMOND_ORE = item("diamond_ore");
    public static final Item TARGET = item("target");
    public static final Item ANVIL = item("anvil");
    public static final Item CAKE = register("cake", Item::new, new Item.Properties().stacksTo(1));
    public static final Item IRON_CHAIN = item("iron_chain");
    public static final Item TORCH = item("torch");
    public static final Item SOUL_TORCH = item("soul_torch");
    public static final Item COPPER_TORCH = item("copper_torch");
    public static final Item REDSTONE_TORCH = item("redstone_torch");
    public static final Item LIGHT_WEIGHTED_PRESSURE_PLATE = item("light_weighted_pressure_plate");
    public static final Item HEAVY_WEIGHTED_PRESSURE_PLATE = item("heavy_weighted_pressure_plate");
    public static final Item OAK_PLANKS = item("oak_planks");
    public static final Item SPRUCE_PLANKS = item("spruce_planks");
    public static final Item BIRCH_PLANKS = item("birch_planks");
    public static final Item JUNGLE_PLANKS = item("jungle_planks");
    public static final Item ACACIA_PLANKS = item("acacia_planks");
    public static final Item DARK_OAK_PLANKS = item("dark_oak_planks");
    public static final Item MANGROVE_PLANKS = item("mangrove_planks");
    public static final Item CHERRY_PLANKS = item("cherry_planks");
    public static final Item PALE_OAK_PLANKS = item("pale_oak_planks");
    public static final Item CREEPER_HEAD = item("creeper_head");
    public static final Item ZOMBIE_HEAD = item("zombie_head");
    public static final Item PIGLIN_HEAD = item("piglin_head");
    public static final Item DRAGON_HEAD = item("dragon_head");
    public static final Item SKELETON_SKULL = item("skeleton_skull");
    public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull");
    public static final ByColor DYE = new ByColor("dye", true);
    public static final ByColor CUSHION = new ByColor("cushion", false);

    // The vanilla item tags that the host loads from its data, for the items kept here.
    static {
        // Each tag holds only the items bound here, so PICKAXES holds two items where the game's
        // data tag lists every pickaxe.
        tag(net.minecraft.tags.ItemTags.AXES, IRON_AXE);
        tag(net.minecraft.tags.ItemTags.PICKAXES, DIAMOND_PICKAXE);
        tag(net.minecraft.tags.ItemTags.PICKAXES, NETHERITE_PICKAXE);
        tag(net.minecraft.tags.ItemTags.EGGS, EGG);
        for (net.minecraft.world.item.DyeColor color : net.minecraft.world.item.DyeColor.values()) tag(net.minecraft.tags.ItemTags.DYES, DYE.pick(color));
    }

    private static void tag(net.minecraft.tags.TagKey<Item> tag, Item item) {
        BuiltInRegistries.ITEM.bindTag(tag, BuiltInRegistries.ITEM.get(BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow()).orElseThrow());
    }

    /** One item per dye colour, named "<colour>_<suffix>" (dyes carry their colour as the DYE component). */
    public static final class ByColor {
        private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

        ByColor(String suffix, boolean dye) {
            for (DyeColor color : DyeColor.values()) {
                Item.Properties properties = new Item.Properties();
                if (dye) properties.component(DataComponents.DYE, color);
                items.put(color, register(color.getName() + "_" + suffix, Item::new, properties));
            }
        }

        public Item pick(DyeColor color) { return items.get(color); }
    }

    private static Item item(String name) { return register(name, Item::new, new Item.Properties()); }

    /**
     * Only the FOOD component is set here; the game's food properties also add a CONSUMABLE
     * component, so finishUsingItem leaves these stacks unchanged in this stub.
     */
    private static Item food(String name, FoodProperties food) { return register(name, Item::new, new Item.Properties().food(food)); }

    /**
     * No useBlockDescriptionPrefix call is made, so "tnt" gets the key item.minecraft.tnt here,
     * whereas the game's block items use block.minecraft.tnt.
     */
    private static Item block(String name, Block block) { return register(name, p -> new BlockItem(block, p), new Item.Properties()); }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
