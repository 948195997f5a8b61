/*
 * Generates the mod's crafting and smithing recipe data during data generation. buildRecipes is
 * the single entry point. It works through the mod's items one after another, building shaped,
 * shapeless, special and smithing-transform recipes and saving each into the recipe output held by
 * RecipeProvider. Private helpers stamp out the layouts that repeat across materials or dye
 * colors. Tag ingredients are resolved through the inherited item lookup with getOrThrow, and
 * colored variants are fetched from the mod's item maps by DyeColor. A plain save names the recipe
 * after its result item, so a result made in two ways needs an explicit key on one of its recipes.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.recipe.custom.FireworkTorchRecipe;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.data.recipes.SpecialRecipeBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;

/**
 * Extends the game's RecipeProvider, which supplies the shaped and shapeless builder factories,
 * the has(...) trigger helpers, the item lookup in this.items and the output that every save call
 * here writes to.
 */
public class ModRecipeProvider extends RecipeProvider {
    /**
     * Both bootstrap contexts go unchanged to the superclass, which keeps the recipe output used
     * below as this.output. The constructor is protected, so instances come from this package or
     * from subclasses.
     */
    protected ModRecipeProvider(BootstrapContext<Recipe<?>> recipeOutput, BootstrapContext<Advancement> advancementOutput) {
        super(recipeOutput, advancementOutput);
    }

    /**
     * Each builder chain is independent and ends in its own save. The vanilla builders reject a
     * recipe at save time if it has no unlockedBy criterion. A shaped pattern must also define
     * every character it uses and use every key it defines. Recipes saved without a key take the
     * result item's id, so two plain saves for the same result would collide.
     */
    @Override
    protected void buildRecipes() {
        // TNT火把 - TNT+煤炭+木棍(上到下1-1-1)
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.TNT_TORCH.get())
            .define('T', Items.TNT)
            .define('C', Items.COAL)
            .define('S', Items.STICK)
            .pattern("T")
            .pattern("C")
            .pattern("S")
            .unlockedBy("has_tnt", has(Items.TNT))
            .save(this.output);

        // 熔炉火把
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.FURNACE_TORCH.get())
            .define('L', Items.LAVA_BUCKET)
            .define('T', Items.TORCH)
            .define('F', Items.FURNACE)
            .pattern("LTL")
            .pattern("TFT")
            .pattern("LTL")
            .unlockedBy("has_furnace", has(Items.FURNACE))
            .save(this.output);

        // Mob火把
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.MOB_TORCH.get())
            .requires(Items.TORCH)
            .requires(Items.PIGLIN_HEAD)
            .requires(Items.CREEPER_HEAD)
            .requires(Items.SKELETON_SKULL)
            .requires(Items.WITHER_SKELETON_SKULL)
            .requires(Items.ZOMBIE_HEAD)
            .requires(Items.DRAGON_HEAD)
            .unlockedBy("has_piglin_head", has(Items.PIGLIN_HEAD))
            .save(this.output);
    
        // 烟花火把
        SpecialRecipeBuilder
                .special(() -> new FireworkTorchRecipe(
                        Ingredient.of(Items.TORCH),
                        Ingredient.of(Items.GUNPOWDER),
                        Ingredient.of(Items.FIREWORK_STAR),
                        new ItemStackTemplate(ZenraLixFansIdeaItems.FIREWORK_TORCH.get())
                ))
                .save(
                        this.output,
                        ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "firework_torch"))
                );

        // 炽热火把
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.HOT_TORCH.get())
            .define('N', Items.NETHERITE_INGOT)
            .define('S', Items.NETHER_STAR)
            .define('T', Items.TORCH)
            .pattern("NSN")
            .pattern("STS")
            .pattern("NSN")
            .unlockedBy("has_nether_star", has(Items.NETHER_STAR))
            .save(this.output);

        // Tags.Items.DYES is the common dye tag, so each of the eight ring slots accepts any dye
        // on its own. A ring of mixed colors matches just as well as a single color. The torch
        // must sit in the center slot.
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.RGB_TORCH.get())
            .define('D', Tags.Items.DYES)
            .define('T', Items.TORCH)
            .pattern("DDD")
            .pattern("DTD")
            .pattern("DDD")
            .unlockedBy("has_dye", has(Tags.Items.DYES))
            .save(this.output);

        // Shapeless with a count of 4: a single torch placed anywhere in the grid gives four small
        // torches, saved under the small torch's default id.
        shapeless(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.SMALL_TORCH.get(), 4)
            .requires(Items.TORCH)
            .unlockedBy("has_torch", has(Items.TORCH))
            .save(this.output);

        // The pattern is one wide and three tall, so it can be placed in any of the three grid
        // columns. Coal goes on top of two sticks. Only coal is defined here, so charcoal does not
        // match.
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.TALL_TORCH.get())
            .define('C', Items.COAL)
            .define('S', Items.STICK)
            .pattern("C")
            .pattern("S")
            .pattern("S")
            .unlockedBy("has_coal", has(Items.COAL))
            .save(this.output);

        // Because the recipe is shapeless, the four torch kinds can go in any slots. All four are
        // required, and no other item may be in the grid.
        shapeless(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.MICROSOFT_TORCH.get())
            .requires(Items.REDSTONE_TORCH)
            .requires(Items.TORCH)
            .requires(Items.COPPER_TORCH)
            .requires(Items.SOUL_TORCH)
            .unlockedBy("has_redstone_torch", has(Items.REDSTONE_TORCH))
            .save(this.output);

        // The stick goes above the fuel, the reverse of the vanilla torch layout, and the recipe
        // yields four. Ingredient.of with two items lets either coal or charcoal fill the lower
        // slot. The unlock trigger fires on anything in the coals tag.
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get(), 4)
            .define('#', Items.STICK)
            .define('X', Ingredient.of(Items.COAL, Items.CHARCOAL))
            .pattern("#")
            .pattern("X")
            .unlockedBy("has_coal", has(ItemTags.COALS))
            .save(this.output);

        // 船+鱼+TNT
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.BOAT_FISH_TNT.get())
            .define('B', ItemTags.BOATS)
            .define('F', ItemTags.FISHES)
            .define('T', Items.TNT)
            .pattern("BFB")
            .pattern("FTF")
            .pattern("BFB")
            .unlockedBy("has_tnt", has(Items.TNT))
            .save(this.output);

        // 哭泣TNT
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.CRYING_TNT.get())
            .define('T', Items.TNT)
            .define('E', Items.ENDER_EYE)
            .pattern(" E ")
            .pattern("ETE")
            .pattern(" E ")
            .unlockedBy("has_tnt", has(Items.TNT))
            .save(this.output);

        // 玻璃钻头
        glassDrillRecipe(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.get(), ItemTags.PLANKS);
        // Uses the same GGG / XGX / " X " layout as the wooden drill above. This call goes through
        // the ItemLike overload, so only copper ingots match, while the wooden drill uses the tag
        // overload so that any plank works.
        glassDrillRecipe(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.get(), Items.COPPER_INGOT);
        // The cobblestone block is passed as an ItemLike, so only plain cobblestone fills the
        // material slots.
        glassDrillRecipe(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.get(), Blocks.COBBLESTONE);
        glassDrillRecipe(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.get(), Items.IRON_INGOT);
        glassDrillRecipe(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.get(), Items.GOLD_INGOT);
        // The diamond drill is also the base item of the netherite upgrade on the next line, so
        // that pairing must be kept in step if this item changes.
        glassDrillRecipe(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), Items.DIAMOND);
        // The inherited netheriteSmithing helper upgrades the diamond drill into the netherite
        // drill, filed under the tools category. The netherite drill has no crafting recipe of its
        // own here.
        netheriteSmithing(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), RecipeCategory.TOOLS, ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.get());

        // 订书机
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.STAPLER.get())
            .define('I', Items.IRON_INGOT)
            .define('C', Items.IRON_CHAIN)
            .define('R', Items.REDSTONE)
            .pattern("IRI")
            .pattern("IRI")
            .pattern("C C")
            .unlockedBy("has_iron", has(Items.IRON_INGOT))
            .save(this.output);

        // 普通钉书钉
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.NORMAL_STAPLE.get(), 8)
            .define('I', Items.IRON_INGOT)
            .define('P', Items.HEAVY_WEIGHTED_PRESSURE_PLATE)
            .pattern("PPP")
            .pattern("I I")
            .unlockedBy("has_iron", has(Items.IRON_INGOT))
            .save(this.output);

        // 末影钉书钉
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.ENDER_STAPLE.get())
            .requires(ZenraLixFansIdeaItems.NORMAL_STAPLE)
            .requires(Items.ENDER_EYE)
            .unlockedBy("has_ender_eye", has(Items.ENDER_EYE))
            .save(this.output);

        // 下界钉书钉
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.NETHER_STAPLE.get())
            .requires(ZenraLixFansIdeaItems.NORMAL_STAPLE)
            .requires(Items.LAVA_BUCKET)
            .unlockedBy("has_lava_bucket", has(Items.LAVA_BUCKET))
            .save(this.output);

        // 钉书钉盒
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.STAPLE_BOX.get())
            .define('P', Items.PAPER)
            .define('I', Items.IRON_INGOT)
            .pattern("PIP")
            .pattern("PPP")
            .unlockedBy("has_iron", has(Items.IRON_INGOT))
            .save(this.output);

        // 三边形薯片
        shaped(RecipeCategory.FOOD, ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get(), 6)
            .define('T', Items.WHEAT)
            .pattern(" T ")
            .pattern(" T ")
            .pattern("TTT")
            .unlockedBy("has_wheat", has(Items.WHEAT))
            .save(this.output);

        // 三边形薯片盔甲 - 头盔
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.get())
            .define('T', ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get())
            .pattern("TTT")
            .pattern("T T")
            .unlockedBy("has_trilateral_chips", has(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get()))
            .save(this.output);

        // 三分之一个三边形薯片盔甲堆叠
        shaped(RecipeCategory.FOOD, ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get())
            .define('T', ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get())
            .pattern("T")
            .pattern("T")
            .pattern("T")
            .unlockedBy("has_trilateral_chips", has(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get()))
            .save(this.output);

        // 三个三分之一个三边形薯片盔甲堆叠成具有堆叠数量功能的盔甲
        shaped(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.STACK_TRILATERAL_CHIPS.get())
            .define('T', ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get())
            .pattern("TTT")
            .unlockedBy("has_triple_trilateral_chips", has(ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get()))
            .save(this.output);

        // 椅子腿
        chairLegRecipe(Blocks.OAK_LOG, ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get());
        // Each call turns three of the given log, stacked in one column, into three chair legs of
        // that wood. The ingredient is a single log item, so other forms of the same wood do not
        // match.
        chairLegRecipe(Blocks.SPRUCE_LOG, ZenraLixFansIdeaItems.SPRUCE_CHAIR_LEG.get());
        chairLegRecipe(Blocks.BIRCH_LOG, ZenraLixFansIdeaItems.BIRCH_CHAIR_LEG.get());
        chairLegRecipe(Blocks.JUNGLE_LOG, ZenraLixFansIdeaItems.JUNGLE_CHAIR_LEG.get());
        chairLegRecipe(Blocks.ACACIA_LOG, ZenraLixFansIdeaItems.ACACIA_CHAIR_LEG.get());
        chairLegRecipe(Blocks.DARK_OAK_LOG, ZenraLixFansIdeaItems.DARK_OAK_CHAIR_LEG.get());
        chairLegRecipe(Blocks.MANGROVE_LOG, ZenraLixFansIdeaItems.MANGROVE_CHAIR_LEG.get());
        chairLegRecipe(Blocks.CHERRY_LOG, ZenraLixFansIdeaItems.CHERRY_CHAIR_LEG.get());
        chairLegRecipe(Blocks.PALE_OAK_LOG, ZenraLixFansIdeaItems.PALE_OAK_CHAIR_LEG.get());
        // The bamboo leg uses the bamboo block in the log's place, with the same three-high
        // column.
        chairLegRecipe(Blocks.BAMBOO_BLOCK, ZenraLixFansIdeaItems.BAMBOO_CHAIR_LEG.get());

        // 坐骑胶水
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.MOUNT_GLUE.get())
            .define('G', Items.GLASS)
            .define('S', Items.SLIME_BLOCK)
            .pattern(" G ")
            .pattern(" S ")
            .pattern(" G ")
            .unlockedBy("has_slime_block", has(Items.SLIME_BLOCK))
            .save(this.output);

        // 末影影守剑 - 四个末影苦力怕之眼围绕铁剑
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get())
            .define('E', ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER)
            .define('S', Items.IRON_SWORD)
            .pattern(" E ")
            .pattern("ESE")
            .pattern(" E ")
            .unlockedBy("has_eye_of_ender_crepper", has(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER))
            .save(this.output);

        // 末影影守弓 - 四个末影苦力怕之眼围绕弓
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get())
            .define('E', ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER)
            .define('S', Items.BOW)
            .pattern(" E ")
            .pattern("ESE")
            .pattern(" E ")
            .unlockedBy("has_eye_of_ender_crepper", has(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER))
            .save(this.output);

        // 三边形薯片矛 - 两根木棍斜排，顶端为三边形薯片
        shaped(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.TRILATERAL_CHIPS_SPEAR.get())
            .define('S', Items.STICK)
            .define('C', ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get())
            .pattern("  C")
            .pattern(" S ")
            .pattern("S  ")
            .unlockedBy("has_trilateral_chips", has(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get()))
            .save(this.output);

        // Makes one recipe per dye color, white included: plain chips plus that color's dye give
        // the matching dyed chips. The shared group makes the recipe book show the color variants
        // together.
        for (DyeColor color : DyeColor.values()){
            // The dyed-chip map is keyed by color, and the second get() yields the registered item
            // used as this recipe's result.
            Item result = ZenraLixFansIdeaItems.DYED_TRILATERAL_CHIPS.get(color).get();
            // Each color has a different result item, so the default ids differ and the plain
            // saves in this loop do not collide.
            shapeless(RecipeCategory.FOOD, result)
                .requires(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get())
                .requires(getDyeItem(color))
                .group("dyed_trilateral_chips")
                .unlockedBy("has_trilateral_chips", has(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get()))
                .save(this.output);
        }

        // MINI乐高积木
        Item whiteMiniLego = ZenraLixFansIdeaItems.MINI_LEGOS.get(DyeColor.WHITE).get();
        // pick selects the white entry from the colored concrete set. The same white mini lego
        // serves as the base for every dye recipe in the coloring loop further down.
        ItemLike whiteConcrete = Blocks.CONCRETE.pick(DyeColor.WHITE);
        // One white concrete yields nine white mini legos. The whiteMiniLego local is reused by
        // that later loop, so this lookup has to stay ahead of it.
        shapeless(RecipeCategory.DECORATIONS, whiteMiniLego, 9)
            .requires(whiteConcrete)
            .unlockedBy("has_white_concrete", has(whiteConcrete))
            .save(this.output);

        // 末影TNT - 四角末影珍珠，四边紫颂果，中间TNT
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.ENDER_TNT.get())
            .define('X', Items.ENDER_PEARL)
            .define('C', Items.CHORUS_FRUIT)
            .define('T', Items.TNT)
            .pattern("XCX")
            .pattern("CTC")
            .pattern("XCX")
            .unlockedBy("has_ender_pearl", has(Items.ENDER_PEARL))
            .save(this.output);

        // 土豆服务器 (PIP IRI PIP) P土豆，I铁块，R红石块
        shaped(RecipeCategory.REDSTONE, ZenraLixFansIdeaItems.POTATO_SERVER.get())
            .define('P', Items.POTATO)
            .define('I', Blocks.IRON_BLOCK)
            .define('R', Blocks.REDSTONE_BLOCK)
            .pattern("PIP")
            .pattern("IRI")
            .pattern("PIP")
            .unlockedBy("has_redstone_block", has(Blocks.REDSTONE_BLOCK))
            .save(this.output);

        // 移动电话 (IGI IGI IGI) I铁锭，G玻璃
        shaped(RecipeCategory.REDSTONE, ZenraLixFansIdeaItems.MOBILE_PHONE.get())
            .define('G', Items.GLASS)
            .define('I', Items.IRON_INGOT)
            .pattern("IGI")
            .pattern("IGI")
            .pattern("IGI")
            .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
            .save(this.output);

        // 老鼠胶水陷阱 - 胶水上相框
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.MOUSE_GLUE_TRAP.get())
            .define('G', ZenraLixFansIdeaItems.MOUNT_GLUE.get())
            .define('F', Items.ITEM_FRAME)
            .pattern("G")
            .pattern("F")
            .unlockedBy("has_mount_glue", has(ZenraLixFansIdeaItems.MOUNT_GLUE.get()))
            .save(this.output);

        // 染色的MINI乐高
        for (DyeColor color : DyeColor.values()) {
            // 不应用到白色
            if (color == DyeColor.WHITE) continue;
            // White was skipped just above because white mini legos are the loop's input and
            // already have a recipe from concrete. A white-dye recipe would make that same result
            // under the same default id. For red, the result is the red entry of MINI_LEGOS.
            Item result = ZenraLixFansIdeaItems.MINI_LEGOS.get(color).get();
            // A one-to-one shapeless recolor: one white mini lego plus one dye. The group keeps
            // the fifteen non-white colors together in the recipe book.
            shapeless(RecipeCategory.DECORATIONS, result)
                .requires(whiteMiniLego)
                .requires(getDyeItem(color))
                .group("dyed_mini_lego")
                .unlockedBy("has_mini_lego", has(whiteMiniLego))
                .save(this.output);
        }

        // 染色的肥皂水
        Item whiteLiquidSoap = ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get();
        // Follows the same recolor scheme as the mini legos, with white liquid soap as the base
        // for every other color.
        for (DyeColor color : DyeColor.values()) {
            // White is left out because white soap is the input of each recipe in this loop. It
            // gets its own recipe further down, from a water bucket, white dye and a slime ball.
            if (color == DyeColor.WHITE) continue;
            // For blue, one white liquid soap plus blue dye gives the blue entry of SOAP_LIQUIDS,
            // saved under that item's default id.
            shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.SOAP_LIQUIDS.get(color).get())
                .requires(whiteLiquidSoap)
                .requires(getDyeItem(color))
                .group("colored_liquid_soap")
                .unlockedBy("has_white_liquid_soap", has(whiteLiquidSoap))
                .save(this.output);
        }

        // 法棍 - 面包斜排
        shaped(RecipeCategory.FOOD, ZenraLixFansIdeaItems.BAGUETTE.get())
            .define('B', Items.BREAD)
            .pattern("  B")
            .pattern(" B ")
            .pattern("B  ")
            .unlockedBy("has_bread", has(Items.BREAD))
            .save(this.output);

        // TNT蛋糕
        shaped(RecipeCategory.FOOD, ZenraLixFansIdeaItems.TNT_CAKE.get())
            .define('M', Items.MILK_BUCKET)
            .define('P', Items.GUNPOWDER)
            .define('E', Items.EGG)
            .define('W', Items.WHEAT)
            .pattern("MMM")
            .pattern("PEP")
            .pattern("WWW")
            .unlockedBy("has_gunpowder", has(Items.GUNPOWDER))
            .save(this.output);

        // 切片蛋糕
        shapeless(RecipeCategory.FOOD, ZenraLixFansIdeaItems.SLOT_CAKE.get(), 2)
            .requires(Items.CAKE)
            .unlockedBy("has_cake", has(Items.CAKE))
            .save(this.output);

        // 特藤藤假发
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.TETO_HAIR.get())
            .requires(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get(), 2)
            .unlockedBy("has_teto_hair_half", has(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get()))
            .save(this.output);

        // 高速箭
        shapeless(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get())
            .requires(Items.ARROW)
            .requires(Items.WIND_CHARGE)
            .requires(Items.ECHO_SHARD)
            .unlockedBy("has_echo_shard", has(Items.ECHO_SHARD))
            .save(this.output);

        //末影船
        shaped(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.ENDER_BOAT.get())
            .define('E', Items.ENDER_PEARL)
            .define('B', ItemTags.BOATS)
            .pattern("EEE")
            .pattern("EBE")
            .pattern("EEE")
            .unlockedBy("has_ender_pearl", has(Items.ENDER_PEARL))
            .save(this.output);

        // 扇圆片
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.FAN_DISK.get())
            .define('I', Items.IRON_INGOT)
            .define('C', Items.IRON_CHAIN)
            .pattern("I")
            .pattern("C")
            .pattern("I")
            .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
            .save(this.output);

        // 扇叶 - 七个锭得六片
        fanBladeRecipe(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get(), Items.COPPER_INGOT);
        // The copper, iron, gold and diamond blades differ only in material and result. All of
        // them are built by fanBladeRecipe.
        fanBladeRecipe(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get(), Items.IRON_INGOT);
        fanBladeRecipe(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get(), Items.GOLD_INGOT);
        fanBladeRecipe(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get(), Items.DIAMOND);
        // The diamond blade is the upgrade base for the netherite blade. The result is filed under
        // combat, like the crafted blades.
        netheriteSmithing(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get(), RecipeCategory.COMBAT, ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get());

        // 四色生命逆转卡 - 无序红黄蓝绿生命逆转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get())
            .unlockedBy("has_red_health_reverse", has(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get()))
            .save(this.output);

        // 白UNO卡 - 纸+白染料+黑染料
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.WHITE_UNO_CARD.get())
            .requires(Items.PAPER)
            .requires(getDyeItem(DyeColor.WHITE))
            .requires(getDyeItem(DyeColor.BLACK))
            .unlockedBy("has_paper", has(Items.PAPER))
            .save(this.output);

        // 白UNO反转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get())
            .requires(Blocks.COBBLESTONE)
            .requires(Blocks.DIRT)
            .unlockedBy("has_white_card", has(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get()))
            .save(this.output);

        // 生命UNO反转卡
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get())
            .define('W', ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .define('A', Items.APPLE)
            .pattern("AAA")
            .pattern("AWA")
            .pattern("AAA")
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 自然UNO反转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .requires(Blocks.BONE_BLOCK)
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 烧制UNO反转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .requires(Blocks.FURNACE)
            .requires(Blocks.COAL_BLOCK)
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 置换UNO反转卡
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get())
            .define('E', Items.ENDER_PEARL)
            .define('W', ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .pattern("EEE")
            .pattern("EWE")
            .pattern("EEE")
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 天气UNO反转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .requires(Items.CLOCK)
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 重力UNO反转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get())
            .requires(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get())
            .requires(Items.NETHER_STAR)
            .unlockedBy("has_white_reverse", has(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 生命逆转卡 - 染料+生命UNO反转卡
        // 红色生命逆转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get())
            .requires(getDyeItem(DyeColor.RED))
            .requires(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get())
            .unlockedBy("has_health_reverse", has(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 黄色生命逆转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get())
            .requires(getDyeItem(DyeColor.YELLOW))
            .requires(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get())
            .unlockedBy("has_health_reverse", has(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 蓝色生命逆转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get())
            .requires(getDyeItem(DyeColor.BLUE))
            .requires(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get())
            .unlockedBy("has_health_reverse", has(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 绿色生命逆转卡
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get())
            .requires(getDyeItem(DyeColor.GREEN))
            .requires(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get())
            .unlockedBy("has_health_reverse", has(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get()))
            .save(this.output);

        // 空气泵 - 铁锭+风弹+活塞
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.AIR_PUMP.get())
            .define('I', Items.IRON_INGOT)
            .define('W', Items.WIND_CHARGE)
            .define('P', Blocks.PISTON)
            .pattern("IPI")
            .pattern("IWI")
            .pattern("IPI")
            .unlockedBy("has_wind_charge", has(Items.WIND_CHARGE))
            .save(this.output);

        // 气球的绳子=风弹+拴绳
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.BALLOON_ROPE.get())
            .requires(Items.LEAD)
            .requires(Items.WIND_CHARGE)
            .unlockedBy("has_lead", has(Items.LEAD))
            .save(this.output);

        // 苹果 - 苹果+土豆
        shapeless(RecipeCategory.FOOD, ZenraLixFansIdeaItems.PING_APPLE.get())
            .requires(Items.APPLE)
            .requires(Items.POTATO)
            .unlockedBy("has_apple", has(Items.APPLE))
            .save(this.output);

        //盆 - 锭围绕粘液球
        basinRecipe(ZenraLixFansIdeaItems.IRON_BASIN.get(), Items.IRON_INGOT);
        // The iron, copper, gold and diamond basins share basinRecipe. Each one uses eight units
        // of its material around a single slime ball.
        basinRecipe(ZenraLixFansIdeaItems.COPPER_BASIN.get(), Items.COPPER_INGOT);
        basinRecipe(ZenraLixFansIdeaItems.GOLDEN_BASIN.get(), Items.GOLD_INGOT);
        basinRecipe(ZenraLixFansIdeaItems.DIAMOND_BASIN.get(), Items.DIAMOND);
        // The netherite basin comes only from upgrading the diamond basin at a smithing table, not
        // from crafting.
        netheriteSmithing(ZenraLixFansIdeaItems.DIAMOND_BASIN.get(), RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.NETHERITE_BASIN.get());

        // 白肥皂水
        shapeless(RecipeCategory.MISC, ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get())
            .requires(Items.WATER_BUCKET)
            .requires(getDyeItem(DyeColor.WHITE))
            .requires(Items.SLIME_BALL)
            .unlockedBy("has_water_bucket", has(Items.WATER_BUCKET))
            .save(this.output);

        // 泡泡棒
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.BUBBLE_WAND.get())
            .define('I', Items.IRON_NUGGET)
            .define('W', ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get())
            .define('S', Items.STICK)
            .pattern("III")
            .pattern("IWI")
            .pattern(" S ")
            .unlockedBy("has_white_liquid_soap", has(ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get()))
            .save(this.output);

        // 泡泡枪
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.BUBBLE_GUN.get())
            .define('I', Items.IRON_INGOT)
            .define('P', Blocks.PISTON)
            .define('S', Items.STICK)
            .pattern("I I")
            .pattern("IPI")
            .pattern(" S ")
            .unlockedBy("has_piston", has(Blocks.PISTON))
            .save(this.output);

        // 引信
        shaped(RecipeCategory.BUILDING_BLOCKS, ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get(), 16)
            .define('P', Items.PAPER)
            .define('G', Items.GUNPOWDER)
            .pattern("PGP")
            .pattern("PGP")
            .pattern("PGP")
            .unlockedBy("has_gunpowder", has(Items.GUNPOWDER))
            .save(this.output);

        // 绿色引信
        shapeless(RecipeCategory.BUILDING_BLOCKS, ZenraLixFansIdeaItems.FUSES.get(DyeColor.GREEN).get())
            .requires(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get())
            .requires(getDyeItem(DyeColor.GREEN))
            .unlockedBy("has_white_fuse", has(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get()))
            .save(this.output);

        // 红色引信
        shapeless(RecipeCategory.BUILDING_BLOCKS, ZenraLixFansIdeaItems.FUSES.get(DyeColor.RED).get())
            .requires(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get())
            .requires(getDyeItem(DyeColor.RED))
            .unlockedBy("has_white_fuse", has(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get()))
            .save(this.output);

        // 灰色引信
        shapeless(RecipeCategory.BUILDING_BLOCKS, ZenraLixFansIdeaItems.FUSES.get(DyeColor.GRAY).get())
            .requires(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get())
            .requires(getDyeItem(DyeColor.GRAY))
            .unlockedBy("has_white_fuse", has(ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get()))
            .save(this.output);

        // 鞭炮
        shapeless(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.FIRECRACKER.get(), 6)
            .requires(Items.PAPER)
            .requires(Items.GUNPOWDER)
            .requires(Items.STRING)
            .unlockedBy("has_gunpowder", has(Items.GUNPOWDER))
            .save(this.output);

        // 打火机
        shapeless(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.BLOCK_FIREWORK_FLINT_AND_STEEL.get())
            .requires(Items.IRON_INGOT)
            .requires(Items.FLINT)
            .requires(Items.FIREWORK_ROCKET)
            .unlockedBy("has_firework_rocket", has(Items.FIREWORK_ROCKET))
            .save(this.output);

        // 沉没的船 - 材料*5
        sinkingBoatRecipe(SinkingBoatMaterial.COPPER, Items.COPPER_INGOT);
        // Each call builds a U of five material units, "M M" over "MMM", into the sinking boat for
        // that material. The unlock criterion is named after the material.
        sinkingBoatRecipe(SinkingBoatMaterial.IRON, Items.IRON_INGOT);
        sinkingBoatRecipe(SinkingBoatMaterial.GOLD, Items.GOLD_INGOT);
        // The diamond sinking boat is the input of netheriteBoatSmithing, called next. The
        // netherite boat has no crafting recipe here.
        sinkingBoatRecipe(SinkingBoatMaterial.DIAMOND, Items.DIAMOND);
        // 下界合金沉没的船
        netheriteBoatSmithing();

        //裂开的船 - 木板*5+燧石
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // Runs once for each CrackedBoatMaterial constant, so a new constant gets a cracked
            // boat recipe as soon as crackedBoatPlanks maps it to a planks item.
            crackedBoatRecipe(material);
        }

        // 组装的船 - 九个船
        shapeless(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get())
            .requires(Ingredient.of(this.items.getOrThrow(ItemTags.BOATS)), 9)
            .unlockedBy("has_boat", has(ItemTags.BOATS))
            .save(this.output);

        // 翻转的船 - 木板+轻质测重压力板
        shaped(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.TURNED_BOAT.get())
            .define('U', ItemTags.PLANKS)
            .define('I', Items.LIGHT_WEIGHTED_PRESSURE_PLATE)
            .pattern("UIU")
            .pattern("UUU")
            .unlockedBy("has_light_weighted_pressure_plate", has(Items.LIGHT_WEIGHTED_PRESSURE_PLATE))
            .save(this.output);

        // 颠倒的船 - 木板不置中
        shaped(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get())
            .define('U', ItemTags.PLANKS)
            .pattern("UUU")
            .pattern("U U")
            .unlockedBy("has_planks", has(ItemTags.PLANKS))
            .save(this.output);

        // 乐透站
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.LOTTERY_STATION.get())
            .define('E', Items.EMERALD)
            .define('P', Items.PAPER)
            .define('C', Blocks.CRAFTING_TABLE)
            .pattern("EPE")
            .pattern("PCP")
            .pattern("EPE")
            .unlockedBy("has_emerald", has(Items.EMERALD))
            .save(this.output);

        // 厌矿镐
        shaped(RecipeCategory.TOOLS, ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get())
            .define('F', Items.ROTTEN_FLESH)
            .define('P', Items.NETHERITE_PICKAXE)
            .pattern("FFF")
            .pattern("FPF")
            .pattern("FFF")
            .unlockedBy("has_netherite_pickaxe", has(Items.NETHERITE_PICKAXE))
            .save(this.output);

        // 组装的头盔
        assembledHelmetRecipe(Items.COPPER_INGOT, ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get());
        // Five material units around a crafting table give the helmet of that material. The
        // copper, iron, gold and diamond helmets all use this helper.
        assembledHelmetRecipe(Items.IRON_INGOT, ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get());
        assembledHelmetRecipe(Items.GOLD_INGOT, ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get());
        assembledHelmetRecipe(Items.DIAMOND, ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get());
        // The netherite helmet is made by upgrading the diamond one at a smithing table rather
        // than by crafting.
        assembledHelmetNetheriteSmithing();

        // 头盔拓展模块 = slime+棍
        shaped(RecipeCategory.MISC, ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get())
            .define('B', Items.SLIME_BALL)
            .define('S', Items.STICK)
            .pattern("  B")
            .pattern(" S ")
            .pattern("B  ")
            .unlockedBy("has_stick", has(Items.STICK))
            .save(this.output);

        // 头盔组装台(III ICI PPP)
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get())
            .define('I', Items.IRON_INGOT)
            .define('C', Blocks.CRAFTING_TABLE)
            .define('P', ItemTags.PLANKS)
            .pattern("III")
            .pattern("ICI")
            .pattern("PPP")
            .unlockedBy("has_crafting_table", has(Blocks.CRAFTING_TABLE))
            .save(this.output);

        // 砧帽 = anvil+resin clump
        shapeless(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.ANVIL_HAT.get())
            .requires(Items.ANVIL)
            .requires(Items.RESIN_CLUMP)
            .unlockedBy("has_anvil", has(Items.ANVIL))
            .save(this.output);

        // 安全帽(SYR YHY RYS)
        shaped(RecipeCategory.COMBAT, ZenraLixFansIdeaItems.SAFETY_HELMET.get())
            .define('R', Items.RESIN_CLUMP)
            .define('Y', getDyeItem(DyeColor.YELLOW))
            .define('H', Items.IRON_HELMET)
            .define('S', Blocks.SLIME_BLOCK)
            .pattern("SYR")
            .pattern("YHY")
            .pattern("RYS")
            .unlockedBy("has_resin_clump", has(Items.RESIN_CLUMP))
            .save(this.output);

        // Each color feeds four cushion families, and each cushionRecipe call saves two recipes,
        // so one pass writes eight. Across the sixteen dye colors that comes to 128 recipes.
        for (DyeColor color : DyeColor.values()) {
            // Container cushion: the vanilla cushion of this color plus a chest, or any item
            // tagged as a container cushion plus this color's dye.
            cushionRecipe(color, ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.get(color).get(), Items.CHEST, ZenraLixFansIdeaItemTagKeys.CONTAINER_CUSHIONS);
            // TNT cushion: the colored vanilla cushion plus TNT. It can be recolored only from
            // items in its own family tag.
            cushionRecipe(color, ZenraLixFansIdeaItems.TNT_CUSHIONS.get(color).get(), Items.TNT, ZenraLixFansIdeaItemTagKeys.TNT_CUSHIONS);
            // The pose cushion uses an armor stand as its core item.
            cushionRecipe(color, ZenraLixFansIdeaItems.POSE_CUSHIONS.get(color).get(), Items.ARMOR_STAND, ZenraLixFansIdeaItemTagKeys.POSE_CUSHIONS);
            // Boats are a tag, so this call goes through the TagKey overload, and any boat in the
            // tag serves as the core.
            cushionRecipe(color, ZenraLixFansIdeaItems.CAPTURE_CUSHIONS.get(color).get(), ItemTags.BOATS, ZenraLixFansIdeaItemTagKeys.CAPTURE_CUSHIONS);
        }

        // RGB软垫 => 红石灯+任意软垫
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.RGB_CUSHION.get())
                .define('C', ItemTags.CUSHIONS)
                .define('L', Blocks.REDSTONE_LAMP)
                .pattern("CCC")
                .pattern("CLC")
                .pattern("CCC")
                .unlockedBy("has_cushion", has(ItemTags.CUSHIONS))
                .save(this.output);

        // 酒精灯 => 火把+玻璃板+树脂块
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.ALCOHOL_BURNER.get())
            .define('T', Items.TORCH)
            .define('G', Items.GLASS_PANE)
            .define('S', Items.RESIN_CLUMP)
            .pattern(" T ")
            .pattern("GSG")
            .pattern(" G ")
            .unlockedBy("has_resin_clump", has(Items.RESIN_CLUMP))
            .save(this.output);

        // 酒精灯帽 =>  R |R R
        shaped(RecipeCategory.DECORATIONS, ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(), 3)
                .define('R', Items.RESIN_CLUMP)
                .pattern(" R ")
                .pattern("R R")
                .unlockedBy("has_resin_clump", has(Items.RESIN_CLUMP))
                .save(this.output);
    }

    /**
     * Wraps a single core item in an Ingredient and hands off to the Ingredient overload, which
     * writes both recipes.
     */
    private void cushionRecipe(DyeColor color, ItemLike result, ItemLike core, TagKey<Item> family){
        cushionRecipe(color, result, Ingredient.of(core), family);
    }

    /**
     * Resolves the core tag through the provider's item lookup. getOrThrow fails during generation
     * if the lookup does not know the tag, instead of writing a recipe with an empty ingredient.
     */
    private void cushionRecipe(DyeColor color, ItemLike result, TagKey<Item> core, TagKey<Item> family){
        cushionRecipe(color, result, Ingredient.of(this.items.getOrThrow(core)), family);
    }

    /**
     * Writes two recipes for one colored cushion. The first takes the vanilla cushion of the same
     * color plus the core: a red cushion and TNT make the red TNT cushion. The second takes any
     * item from the family tag plus the color's dye, so a blue TNT cushion with red dye becomes
     * the red one too.
     */
    private void cushionRecipe(DyeColor color, ItemLike result, Ingredient core, TagKey<Item> family){
        // pick selects the vanilla cushion of this color, so the crafted cushion keeps the color
        // of the plain cushion that went into it.
        Item vanillaCushion = Items.CUSHION.pick(color);
        // The first recipe is saved under the result's default id, and its unlock fires on any
        // cushion in the cushions tag.
        shapeless(RecipeCategory.DECORATIONS, result)
            .requires(vanillaCushion)
            .requires(core)
            .unlockedBy("has_cushion", has(ItemTags.CUSHIONS))
            .save(this.output);
        // This second recipe has the same result as the first, so it gets its own key. The key is
        // the result's item registry path with "_dyeing" appended, in the tanglanfansidea
        // namespace. The result must already be registered for getKey to return its path. The
        // unlock fires on any member of the family tag.
        shapeless(RecipeCategory.DECORATIONS, result)
            .requires(Ingredient.of(this.items.getOrThrow(family)))
            .requires(getDyeItem(color))
            .unlockedBy("has_cushion", has(family))
            .save(this.output, ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("tanglanfansidea", BuiltInRegistries.ITEM.getKey(result.asItem()).getPath() + "_dyeing")));
    }

    /**
     * Five material units in an upside-down U, with a crafting table in the middle of the second
     * row. The pattern has two rows, so it fits in either the top or bottom two rows of the grid.
     */
    private void assembledHelmetRecipe(ItemLike material, ItemLike result){
        shaped(RecipeCategory.COMBAT, result)
            .define('M', material)
            .define('W', Blocks.CRAFTING_TABLE)
            .pattern("MMM")
            .pattern("MWM")
            .unlockedBy("has_material", has(material))
            .save(this.output);
    }

    /**
     * Smithing transform: the netherite upgrade template, the diamond assembled helmet and any
     * item from the netherite tool materials tag give the netherite assembled helmet. It is saved
     * under an explicit key in the tanglanfansidea namespace. The unlock fires when the player
     * holds anything from that same tag.
     */
    private void assembledHelmetNetheriteSmithing(){
        SmithingTransformRecipeBuilder
            .smithing(
                Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get()),
                Ingredient.of(this.items.getOrThrow(ItemTags.NETHERITE_TOOL_MATERIALS)),
                RecipeCategory.COMBAT,
                ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get()
            )
            .unlocks("has_netherite_ingot", has(ItemTags.NETHERITE_TOOL_MATERIALS))
            .save(this.output, ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "netherite_assembled_helmet_smithing")));
    }

    /**
     * Builds the U-shaped boat from five units of one material. The result is looked up per
     * material, and the criterion name is "has_" followed by materialName(), so each material gets
     * a distinct criterion name.
     */
    private void sinkingBoatRecipe(SinkingBoatMaterial material, ItemLike ingredient){
        shaped(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.getSinkingBoat(material).get())
            .define('M', ingredient)
            .pattern("M M")
            .pattern("MMM")
            .unlockedBy("has_" + material.materialName(), has(ingredient))
            .save(this.output);
    }

    /**
     * Has the same smithing shape as the helmet upgrade, but the base and the result come from
     * getSinkingBoat with DIAMOND and NETHERITE. getSinkingBoat has to yield an item for NETHERITE
     * even though sinkingBoatRecipe is never called with it.
     */
    private void netheriteBoatSmithing(){
        SmithingTransformRecipeBuilder
            .smithing(
                Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(ZenraLixFansIdeaItems.getSinkingBoat(SinkingBoatMaterial.DIAMOND).get()),
                Ingredient.of(this.items.getOrThrow(ItemTags.NETHERITE_TOOL_MATERIALS)),
                RecipeCategory.TRANSPORTATION,
                ZenraLixFansIdeaItems.getSinkingBoat(SinkingBoatMaterial.NETHERITE).get()
            )
            .unlocks("has_netherite_ingot", has(ItemTags.NETHERITE_TOOL_MATERIALS))
            .save(this.output, ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "netherite_boat_smithing")));
    }

    /**
     * Five planks of the matching wood around one flint, "PFP" over "PPP", give the cracked boat
     * for that material.
     */
    private void crackedBoatRecipe(CrackedBoatMaterial material){
        ItemLike planks = crackedBoatPlanks(material);

        // Unlocked by flint rather than by planks, so the recipe appears once the player holds
        // flint, whatever wood they have.
        shaped(RecipeCategory.TRANSPORTATION, ZenraLixFansIdeaItems.getCrackedBoat(material).get())
            .define('P', planks)
            .define('F', Items.FLINT)
            .pattern("PFP")
            .pattern("PPP")
            .unlockedBy("has_flint", has(Items.FLINT))
            .save(this.output);
    }

    /**
     * Maps each cracked-boat material to its vanilla planks item. A switch expression with no
     * default must cover every CrackedBoatMaterial constant to compile, so adding a constant
     * forces a new case here before the loop in buildRecipes can use it.
     */
    private static ItemLike crackedBoatPlanks(CrackedBoatMaterial material) {
        Item item = switch (material) {
            case OAK -> Items.OAK_PLANKS;
            case SPRUCE -> Items.SPRUCE_PLANKS;
            case BIRCH -> Items.BIRCH_PLANKS;
            case JUNGLE -> Items.JUNGLE_PLANKS;
            case ACACIA -> Items.ACACIA_PLANKS;
            case DARK_OAK -> Items.DARK_OAK_PLANKS;
            case MANGROVE -> Items.MANGROVE_PLANKS;
            case CHERRY -> Items.CHERRY_PLANKS;
            case PALE_OAK -> Items.PALE_OAK_PLANKS;
        };
        return item;
    }

    /**
     * Three of the given log stacked in a single column give three chair legs. The pattern is one
     * wide, so any grid column works. The unlock criterion is the same log.
     */
    private void chairLegRecipe(ItemLike log, ItemLike result){
        shaped(RecipeCategory.DECORATIONS, result, 3)
            .define('L', log)
            .pattern("L")
            .pattern("L")
            .pattern("L")
            .unlockedBy("has_log", has(log))
            .save(this.output);
    }

    /**
     * Seven material units, two full rows plus the bottom middle slot, give six blades, which is
     * about 1.17 units per blade. The result is filed under combat, and the unlock fires on
     * holding the material.
     */
    private void fanBladeRecipe(ItemLike result, ItemLike material){
        shaped(RecipeCategory.COMBAT, result, 6)
            .define('X', material)
            .pattern("XXX")
            .pattern("XXX")
            .pattern(" X ")
            .unlockedBy("has_material", has(material))
            .save(this.output);
    }

    /**
     * Picks the vanilla dye item for a color from the colored dye set. Every dye recipe here goes
     * through this helper, so all of them require that exact dye item rather than a dye tag.
     */
    private static Item getDyeItem(DyeColor color) {
        return Items.DYE.pick(color);
    }

    /**
     * Glass drill layout: three glass on top, material-glass-material in the middle and material
     * alone at the bottom center. Each drill takes four glass and three material units and unlocks
     * once the player holds glass.
     */
    private void glassDrillRecipe(ItemLike result, ItemLike material) {
        shaped(RecipeCategory.TOOLS, result)
            .define('X', material)
            .define('G', Blocks.GLASS)
            .pattern("GGG")
            .pattern("XGX")
            .pattern(" X ")
            .unlockedBy("has_glass", has(Blocks.GLASS))
            .save(this.output);
    }

    /**
     * Uses the same layout as the ItemLike overload, but the material slots accept any item in the
     * tag. The wooden drill uses this with planks, so planks of any wood can be mixed.
     */
    private void glassDrillRecipe(ItemLike result, TagKey<Item> material) {
        shaped(RecipeCategory.TOOLS, result)
            .define('X', material)
            .define('G', Blocks.GLASS)
            .pattern("GGG")
            .pattern("XGX")
            .pattern(" X ")
            .unlockedBy("has_glass", has(Blocks.GLASS))
            .save(this.output);
    }

    /**
     * Eight material units ring one slime ball to make one basin. The result is filed under
     * decorations, and the unlock fires on holding the material.
     */
    private void basinRecipe(ItemLike result, ItemLike material){
        shaped(RecipeCategory.DECORATIONS, result)
                .define('B', material)
                .define('S', Items.SLIME_BALL)
                .pattern("BBB")
                .pattern("BSB")
                .pattern("BBB")
                .unlockedBy("has_material", has(material))
                .save(this.output);
    }
}
