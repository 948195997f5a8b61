/*
 * Runs the mod's data generation once for the whole class and then checks its output. The run
 * posts GatherDataEvent.Client on the mod bus with a temporary PackOutput, a resource lookup
 * backed by two in-memory PNGs and a registry access that receives the generated registries, then
 * runs the generator without a cache. The tests read the written JSON and PNG files, the
 * registries collected in generated, and, through reflection, the model provider's item
 * definitions. The helpers keep entries of the mod's namespace, parse output files, build recipe
 * keys, pad crafting grids and build one-row PNGs. Every test depends on the static state filled
 * by runDataGeneration.
 */
package com.zenralix.fansidea.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaTrades;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaVillagers;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.recipe.ZenraLixFansIdeaRecipes;
import com.zenralix.fansidea.recipe.custom.FireworkTorchRecipe;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.predicates.MatchBlock;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import it.unimi.dsi.fastutil.ints.IntList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J24-J29: one data run of the mod (GatherDataEvent.Client on the mod bus, then the generator), checked file by file. */
class DataGenerationJobsTest extends ModTest {
    /**
     * These are static because BeforeAll is static; they are written once and then only read by
     * the tests.
     */
    private static final String MOD = ZenraLixFansIdea.MODID;
    private static Path out;
    private static DataGenerator generator;
    private static RegistryAccess generated;

    @BeforeAll
    static void runDataGeneration() throws Exception {
        // Each run writes into a new temporary directory, so files from earlier runs cannot
        // satisfy the checks.
        out = Files.createTempDirectory("datagen");
        generator = new DataGenerator(new PackOutput(out));
        // This collects the registries the data run builds, such as enchantments, advancements,
        // trades, recipes and loot tables.
        generated = new RegistryAccess();
        // Client resources: the oak boat sprite and the head mask only (the tail mask and the other sprites are absent).
        Map<Identifier, byte[]> textures = Map.of(
                Identifier.withDefaultNamespace("textures/item/oak_boat.png"), png(2, 0xC8FF0000, 0xC800FF00),
                Identifier.fromNamespaceAndPath(MOD, "textures/mask/cracked_boat_head.png"), png(1, 0x80FFFFFF));
        // Any id not in the map yields an empty Optional, so every other sprite or mask looks
        // absent to the providers.
        started.modBus().post(new GatherDataEvent.Client(generator,
                id -> Optional.ofNullable(textures.get(id)).map(bytes -> new Resource(() -> new ByteArrayInputStream(bytes))), generated));
        // NO_CACHE writes every provider's output regardless of earlier runs.
        generator.run(CachedOutput.NO_CACHE);
    }

    @Test // J24
    void gatherDataAddsEveryProviderAndTheEquipmentAsset() {
        // The providers must be added in this exact order, with the model provider first, which
        // the item-definition test relies on.
        assertEquals(List.of(ModModelProvider.class, ModENLanguageProvider.class, ModCNLanguageProvider.class, ModBlockTagProvider.class,
                ModPoiTypeTagProvider.class, ModItemTagProvider.class, ModEquipmentAssetProvider.class, ModEnchantmentTagProvider.class,
                ModDamageTypeTagProvider.class, ModTextureGenerationProvider.class),
                generator.getProviders().stream().map(Object::getClass).toList());
        // The helmet's equipment asset has a single humanoid layer that points at the texture of
        // the same name.
        assertEquals(MOD + ":trilateral_chips_helmet", json("assets/" + MOD + "/equipment/trilateral_chips_helmet.json")
                .getAsJsonObject("layers").getAsJsonArray("humanoid").get(0).getAsJsonObject().get("texture").getAsString());
    }

    @Test // J25
    void blockstatesSwitchModelsOnTheBlocksProperties() throws Exception {
        try (Stream<Path> states = Files.list(out.resolve("assets/" + MOD + "/blockstates"))) {
            // There are 78 blockstate files, one per file the model provider wrote.
            assertEquals(78, states.count());
        }
        assertEquals(MOD + ":block/alcohol_burner_fired", variant("alcohol_burner", "lit=true"));
        assertEquals(MOD + ":block/alcohol_burner", variant("alcohol_burner", "lit=false"));
        assertEquals(MOD + ":block/iron_basin_upright", variant("iron_basin", "upside_down=false"));
        assertEquals(MOD + ":block/iron_basin", variant("iron_basin", "upside_down=true"));
        assertEquals(MOD + ":block/mouse_glue_trap_inactive", variant("mouse_glue_trap", "active=false"));
        // Garlic ages 0 to 7 map onto four stage models: 0 and 1 to stage 0, 2 and 3 to stage 1, 4
        // to 6 to stage 2, and 7 to stage 3.
        int[] stages = {0, 0, 1, 1, 2, 2, 2, 3};
        for (int age = 0; age < 8; age++) assertEquals(MOD + ":block/garlic_crop_stage" + stages[age], variant("garlic_crop", "age=" + age));
        assertTrue(Files.exists(out.resolve("assets/" + MOD + "/models/block/garlic_crop_stage3.json")));
    }

    @Test // J25: registerModels gives each item of the mod its definition, and the crossbow its lit-burner override
    @SuppressWarnings("unchecked")
    void everyItemGetsAnItemModelDefinition() throws Exception {
        // itemDefinitions is private, so it is read by reflection from the first provider, which
        // the gather test shows is ModModelProvider.
        var field = ModelProvider.class.getDeclaredField("itemDefinitions");
        field.setAccessible(true);
        Map<Item, ModelProvider.ItemDefinition> definitions = (Map<Item, ModelProvider.ItemDefinition>) field.get(generator.getProviders().getFirst());
        // Comparing with an empty list makes a failure print the ids of the items that have no
        // definition.
        assertEquals(List.of(), mine(BuiltInRegistries.ITEM).filter(item -> !definitions.containsKey(item))
                .map(BuiltInRegistries.ITEM::getKey).toList());
        assertTrue(definitions.get(Items.CROSSBOW).model().toString().contains("LitAlcoholBurnerCrossbowProperty"));
    }

    @Test // J25: "lang entries must follow the key names" (enchantments), advancement title/description keys, items, keys, tabs
    void bothLanguagesNameEverythingTheModShows() throws Exception {
        List<String> keys = new ArrayList<>();
        // For these components getString yields the translation key itself, as the advancement
        // test's title checks also rely on, so every collected entry is a key.
        mine(BuiltInRegistries.ITEM).forEach(item -> keys.add(item.getDescriptionId()));
        mine(BuiltInRegistries.CREATIVE_MODE_TAB).forEach(tab -> keys.add(tab.getDisplayName().getString()));
        generated.lookupOrThrow(Registries.ENCHANTMENT).forEach(enchantment -> keys.add(enchantment.description().getString()));
        generated.lookupOrThrow(Registries.ADVANCEMENT).forEach(advancement -> advancement.display().ifPresent(display -> {
            keys.add(display.title().getString());
            keys.add(display.description().getString());
        }));
        started.client().keyMappings().getKeyMappings().forEach(key -> keys.add(key.getName()));
        for (String locale : List.of("en_us", "zh_cn")) {
            JsonObject lang = json("assets/" + MOD + "/lang/" + locale + ".json");
            // Each locale must contain every key; the failure message lists the missing keys and
            // names the locale.
            assertEquals(List.of(), keys.stream().filter(key -> !lang.has(key)).toList(), locale);
        }
        assertEquals("Iron Kao", json("assets/" + MOD + "/lang/en_us.json").get("enchantment." + MOD + ".iron_kao").getAsString());
    }

    @Test // J25: the boat sprite is cut by the masks' alpha (source alpha * mask alpha / 255); a missing mask leaves it transparent
    void textureGenerationCutsTheBoatSpriteByTheMasks() throws Exception {
        BufferedImage head = ImageIO.read(out.resolve("assets/" + MOD + "/textures/item/oak_boat_cracked_boat_head.png").toFile());
        BufferedImage tail = ImageIO.read(out.resolve("assets/" + MOD + "/textures/item/oak_boat_cracked_boat_tail.png").toFile());
        // By the formula, source alpha 0xC8 (200) times mask alpha 0x80 (128) divided by 255 gives
        // about 100, which is 0x64, with the colour kept. The second pixel lies past the one-pixel
        // mask, so it ends with alpha 0 and its colour unchanged.
        assertEquals(0x64FF0000, head.getRGB(0, 0));
        assertEquals(0x0000FF00, head.getRGB(1, 0));
        // The tail mask was never supplied, so the whole tail sprite is transparent but keeps the
        // source width of 2.
        assertEquals(0, tail.getRGB(0, 0) >>> 24);
        assertEquals(2, tail.getWidth());
        // The spruce sprite is absent from the resources, so no cracked spruce sprite is written.
        assertFalse(Files.exists(out.resolve("assets/" + MOD + "/textures/item/spruce_boat_cracked_boat_head.png")));
    }

    @Test // J26
    void enchantmentsAndTheLotteryTradeAreBootstrapped() {
        Registry<Enchantment> enchantments = generated.lookupOrThrow(Registries.ENCHANTMENT);
        // The registry holds 12 enchantments; the three moves below each name exactly one slot
        // group.
        assertEquals(12, enchantments.size());
        // The three key-driven moves read their enchantment from the slot the definition names, up to level 3.
        assertEquals(List.of(EquipmentSlotGroup.CHEST), enchantments.getValue(ZenraLixFansIdeaEnchantments.IRON_KAO).definition().slots());
        assertEquals(List.of(EquipmentSlotGroup.HEAD), enchantments.getValue(ZenraLixFansIdeaEnchantments.HEADBUTT).definition().slots());
        assertEquals(List.of(EquipmentSlotGroup.FEET), enchantments.getValue(ZenraLixFansIdeaEnchantments.COMBOKICK).definition().slots());
        assertEquals(3, enchantments.getValue(ZenraLixFansIdeaEnchantments.COMBOKICK).definition().maxLevel());
        // The curse tag lists only paronychia.
        assertEquals(List.of(MOD + ":paronychia"), values("data/minecraft/tags/enchantment/curse.json"));

        TradeSet set = generated.lookupOrThrow(Registries.TRADE_SET).getValue(ZenraLixFansIdeaVillagers.LOTTERY_CLERK_LEVEL_1_TRADES);
        // The first trade of the level-1 set must be the registered emeralds-for-blind-box trade,
        // costing 10 emeralds.
        var trade = set.trades().iterator().next().value();
        assertEquals(generated.lookupOrThrow(Registries.VILLAGER_TRADE).getValue(ZenraLixFansIdeaTrades.EMERALDS_FOR_LOTTERY_BLIND_BOX), trade);
        assertEquals(Items.EMERALD, trade.cost().item().asItem());
        assertEquals(10, trade.cost().count());
        assertEquals(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get(), trade.result().item());
    }

    @Test // J27
    void advancementsHangOffTheRootWithTitleKeysAndRegisteredTriggers() {
        Registry<Advancement> advancements = generated.lookupOrThrow(Registries.ADVANCEMENT);
        Identifier root = Identifier.fromNamespaceAndPath(MOD, "root");
        // Advancements under recipes/ are recipe unlocks and are left out; 100 of the mod's own
        // remain.
        List<Identifier> own = advancements.keySet().stream().filter(id -> !id.getPath().startsWith("recipes/")).toList();
        assertEquals(100, own.size());
        for (Identifier id : own) {
            Advancement advancement = advancements.getValue(id);
            assertEquals("advancements." + MOD + "." + id.getPath() + ".title", advancement.display().orElseThrow().title().getString());
            assertEquals("advancements." + MOD + "." + id.getPath() + ".description", advancement.display().orElseThrow().description().getString());
            Identifier top = id;
            // The parent walk stops after 100 steps, so a cycle fails the root check instead of
            // looping forever.
            for (int depth = 0; advancements.getValue(top).parent().isPresent() && depth < 100; depth++) top = advancements.getValue(top).parent().get();
            assertEquals(root, top, id.toString());
            // Every criterion's trigger must be registered, or getKey returns null.
            advancement.criteria().values().forEach(criterion -> assertNotNull(BuiltInRegistries.TRIGGER_TYPES.getKey(criterion.trigger()), id.toString()));
        }
        Advancement creak = advancements.getValue(Identifier.fromNamespaceAndPath(MOD, "creak"));
        // Advancement requirements are ANDed lists of ORed criteria. One list holding one
        // criterion per boat material means cracking any one material completes the advancement.
        assertEquals(1, creak.requirements().requirements().size());
        assertEquals(CrackedBoatMaterial.values().length, creak.requirements().requirements().getFirst().size());
        assertEquals(ZenraLixFansIdeaTriggers.CRACKED_BOAT_SPLIT.get(), advancements.getValue(Identifier.fromNamespaceAndPath(MOD, "friendship_boat_cracked"))
                .criteria().get("cracked_boat_split").trigger());
    }

    @Test // J28
    void recipesUseTheMatchingDyeAndPlanksAndEachHasAnUnlock() {
        // The anonymous subclass copies the builders out of the protected recipes map after
        // buildRecipes fills it, so the test can inspect them before they are turned into recipes.
        Map<ResourceKey<Recipe<?>>, Object> built = new LinkedHashMap<>();
        // The builders come from a separate bootstrap on a fresh registry access, which does not
        // touch the generated registries.
        new RegistrySetBuilder().add(RecipeProvider.asBootstrap((recipeContext, advancementContext) ->
                new ModRecipeProvider(recipeContext, advancementContext) {
                    @Override
                    protected void buildRecipes() {
                        super.buildRecipes();
                        built.putAll(this.recipes);
                    }
                })).build(new RegistryAccess());
        Map<ResourceKey<Recipe<?>>, Object> recipes = built;
        // The unlock count is taken from the advancements of the real data run.
        long unlocks = generated.lookupOrThrow(Registries.ADVANCEMENT).keySet().stream().filter(id -> id.getPath().startsWith("recipes/")).count();
        assertEquals(recipes.size() - 1, unlocks); // all but the special firework torch recipe
        // For every dye colour, the chips recipe and the TNT cushion dyeing recipe must each have
        // an ingredient that accepts that colour's dye.
        for (DyeColor color : DyeColor.values()) {
            Item dye = Items.DYE.pick(color);
            assertTrue(shapeless(recipes, ZenraLixFansIdeaItems.DYED_TRILATERAL_CHIPS.get(color).get(), "").getIngredients().stream()
                    .anyMatch(ingredient -> ingredient.test(new ItemStack(dye))), color.toString());
            assertTrue(shapeless(recipes, ZenraLixFansIdeaItems.TNT_CUSHIONS.get(color).get(), "_dyeing").getIngredients().stream()
                    .anyMatch(ingredient -> ingredient.test(new ItemStack(dye))), color.toString());
        }
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // Each material's cracked boat is shaped PFP over PPP, and P accepts only that
            // material's planks.
            ShapedRecipeBuilder boat = (ShapedRecipeBuilder) recipes.get(recipeKey(ZenraLixFansIdeaItems.getCrackedBoat(material).get(), ""));
            assertEquals(List.of("PFP", "PPP"), boat.getRows());
            assertEquals(List.of(material.woodName() + "_planks"), boat.getKey().get('P').items().map(h -> BuiltInRegistries.ITEM.getKey(h.value()).getPath()).toList());
        }
        // The small torch recipe yields 4.
        assertEquals(4, shapeless(recipes, ZenraLixFansIdeaItems.SMALL_TORCH.get(), "").getCount());
        // The netherite basin has a recipe under the _smithing suffix.
        assertNotNull(recipes.get(recipeKey(ZenraLixFansIdeaItems.NETHERITE_BASIN.get(), "_smithing")));
    }

    @Test // J28: the special firework torch recipe: one torch, 1 to 3 gunpowder, any stars
    void fireworkTorchRecipeTakesOneTorchAndOneToThreeGunpowder() {
        Recipe<?> recipe = generated.lookupOrThrow(Registries.RECIPE).getValue(Identifier.fromNamespaceAndPath(MOD, "firework_torch"));
        FireworkTorchRecipe torch = assertInstanceOf(FireworkTorchRecipe.class, recipe);
        assertEquals(ZenraLixFansIdeaRecipes.FIREWORK_TORCH.get(), torch.getSerializer());
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        // The arguments are shape, colours, fade colours, trail and twinkle; the same explosion
        // object is compared against the output below.
        FireworkExplosion burst = new FireworkExplosion(FireworkExplosion.Shape.BURST, IntList.of(0xFF0000), IntList.of(), false, true);
        star.set(net.minecraft.core.component.DataComponents.FIREWORK_EXPLOSION, burst);
        // A torch, two gunpowder and the star give a firework torch whose Fireworks component has
        // flight 2 and that one explosion.
        CraftingInput two = input(Items.TORCH, Items.GUNPOWDER, Items.GUNPOWDER, star);
        assertTrue(torch.matches(two, newLevel()));
        ItemStack made = torch.assemble(two);
        assertEquals(ZenraLixFansIdeaItems.FIREWORK_TORCH.get(), made.getItem());
        assertEquals(new Fireworks(2, List.of(burst)), made.get(net.minecraft.core.component.DataComponents.FIREWORKS));
        // Four gunpowder, two torches, a star without gunpowder, and a stray stick are each
        // rejected.
        assertFalse(torch.matches(input(Items.TORCH, Items.GUNPOWDER, Items.GUNPOWDER, Items.GUNPOWDER, Items.GUNPOWDER), newLevel()));
        assertFalse(torch.matches(input(Items.TORCH, Items.TORCH, Items.GUNPOWDER), newLevel()));
        assertFalse(torch.matches(input(Items.TORCH, star), newLevel()));
        assertFalse(torch.matches(input(Items.TORCH, Items.GUNPOWDER, Items.STICK), newLevel()));
    }

    @Test // J29
    void lootTablesAndTags() {
        Registry<LootTable> loot = generated.lookupOrThrow(Registries.LOOT_TABLE);
        // There are 81 loot tables: 78, the same number as the blockstate files, plus 3 more,
        // among them the entity tables checked here.
        assertEquals(78 + 3, loot.size());
        // onlyItem also checks that these tables have exactly one pool.
        assertEquals(ZenraLixFansIdeaItems.TNT_TORCH.get(), onlyItem(loot, "blocks/tnt_wall_torch"));
        assertEquals(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), onlyItem(loot, "entities/ender_creeper"));
        // The teto table exists but has no pools, so it drops nothing.
        assertTrue(loot.getValue(Identifier.fromNamespaceAndPath(MOD, "entities/teto")).pools().isEmpty());
        // Garlic: the grown drop needs age 7, the seed drop is unconditional.
        List<LootPool> garlic = loot.getValue(Identifier.fromNamespaceAndPath(MOD, "blocks/garlic_crop")).pools();
        // The first garlic pool's first condition is a block match that requires age 7.
        assertEquals(Map.of("age", "7"), ((MatchBlock) garlic.get(0).conditions().getFirst()).properties().properties());
        assertTrue(garlic.get(1).conditions().isEmpty());
        // The alcohol burner drops only with silk touch, keeping its LIT state.
        LootPool burner = loot.getValue(Identifier.fromNamespaceAndPath(MOD, "blocks/alcohol_burner")).pools().getFirst();
        assertEquals(1, burner.conditions().size());
        // The burner's entry copies only the lit property onto the dropped item.
        assertEquals(List.of("lit"), ((CopyBlockState) burner.entries().getFirst().functions().getFirst()).properties().stream().map(p -> p.getName()).toList());

        // The tag is compared as an ordered list, so the order written by the tag provider
        // matters.
        assertEquals(List.of("minecraft:tnt", MOD + ":crying_tnt", MOD + ":ender_tnt", MOD + ":command_tnt", MOD + ":boat_fish_tnt"),
                values("data/" + MOD + "/tags/block/firecracker_ignitable_tnt.json"));
        assertEquals(List.of(MOD + ":lottery_station"), values("data/minecraft/tags/point_of_interest_type/acquirable_job_site.json"));
        assertEquals(List.of(MOD + ":lottery_station", MOD + ":helmet_assembly_table"), values("data/minecraft/tags/block/mineable_with_axe.json"));
        assertEquals(List.of(MOD + ":ender_tnt", MOD + ":boat_fish_tnt"), values("data/minecraft/tags/item/sulfur_cube_swallowable.json"));
        assertEquals(List.of(MOD + ":ender_tnt"), values("data/minecraft/tags/item/sulfur_cube_archetype_bouncy.json"));
        // The boats tag holds three entries per cracked boat material plus two more.
        assertEquals(3 * CrackedBoatMaterial.values().length + 2, values("data/minecraft/tags/item/boats.json").size());
        // The cushions tag holds one entry per cushion in the four cushion maps, plus one more.
        assertEquals(ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.size() + ZenraLixFansIdeaItems.TNT_CUSHIONS.size()
                + ZenraLixFansIdeaItems.POSE_CUSHIONS.size() + ZenraLixFansIdeaItems.CAPTURE_CUSHIONS.size() + 1,
                values("data/minecraft/tags/item/cushions.json").size());
        // This entry is an object, not a plain string, so values cannot read it. required false
        // lets the tag load even if hot_torch is missing.
        JsonObject noKnockback = json("data/minecraft/tags/damage_type/no_knockback.json").getAsJsonArray("values").get(0).getAsJsonObject();
        assertEquals(MOD + ":hot_torch", noKnockback.get("id").getAsString());
        assertFalse(noKnockback.get("required").getAsBoolean());
    }

    /**
     * Keeps only the registry keys in the mod's namespace and maps them to their values.
     */
    private static <T> Stream<T> mine(Registry<T> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).map(registry::getValue);
    }

    /**
     * IOException is rethrown unchecked so callers, including lambdas, need no throws clause.
     */
    private static JsonObject json(String path) {
        try {
            return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The state string must match the variant key exactly, for example lit=true.
     */
    private static String variant(String block, String state) {
        return json("assets/" + MOD + "/blockstates/" + block + ".json").getAsJsonObject("variants").getAsJsonObject(state).get("model").getAsString();
    }

    /**
     * Each entry is read as a plain string; getAsString fails on object entries, such as the one
     * in the no_knockback tag.
     */
    private static List<String> values(String path) {
        List<String> values = new ArrayList<>();
        json(path).getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
        return values;
    }

    private static ResourceKey<Recipe<?>> recipeKey(Item result, String suffix) {
        // The recipe id is the result item's path in the mod's namespace plus the suffix, for
        // example _dyeing.
        return ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath(MOD, BuiltInRegistries.ITEM.getKey(result).getPath() + suffix));
    }

    private static ShapelessRecipeBuilder shapeless(Map<ResourceKey<Recipe<?>>, Object> recipes, Item result, String suffix) {
        // The cast fails if the recipe under that key is not shapeless, and a missing key yields
        // null.
        return (ShapelessRecipeBuilder) recipes.get(recipeKey(result, suffix));
    }

    private static Item onlyItem(Registry<LootTable> loot, String path) {
        // Asserts that the table has exactly one pool and returns the item of that pool's first
        // entry.
        List<LootPool> pools = loot.getValue(Identifier.fromNamespaceAndPath(MOD, path)).pools();
        assertEquals(1, pools.size());
        return pools.getFirst().entries().getFirst().item().asItem();
    }

    private static CraftingInput input(Object... stacks) {
        List<ItemStack> items = new ArrayList<>();
        // ItemStack arguments are copied, so one star can be reused across inputs. Item arguments
        // become one-count stacks, and the list is padded to nine empty slots for a 3×3 grid.
        for (Object stack : stacks) items.add(stack instanceof ItemStack s ? s.copy() : new ItemStack((Item) stack));
        while (items.size() < 9) items.add(ItemStack.EMPTY);
        return CraftingInput.of(3, 3, items);
    }

    /** A one-row ARGB PNG with the given pixels. */
    private static byte[] png(int width, int... argb) throws Exception {
        // The image is one pixel high; argb must hold at least width values.
        BufferedImage image = new BufferedImage(width, 1, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) image.setRGB(x, 0, argb[x]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
