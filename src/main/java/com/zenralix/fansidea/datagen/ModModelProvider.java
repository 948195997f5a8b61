/*
 * Generates the client resource JSON for this mod's blocks and items during data generation: block
 * model files, blockstate definitions that choose a model for each block state, and client item
 * definitions that choose a model for each stack or display context. The framework calls
 * registerModels with two generator objects, and the helpers write into their sinks: modelOutput
 * for model JSON, blockStateOutput for blockstate dispatches and itemModelOutput for item
 * definitions. Many helpers write a block model first and then refer to its identifier from both a
 * blockstate and an item definition. Where no vanilla template fits, models are built by hand as
 * Gson JsonObject trees, some parsed from formatted text, and handed over as suppliers. It also
 * rewrites the vanilla crossbow's item definition so that a crossbow loaded with a lit alcohol
 * burner gets its own model.
 */
package com.zenralix.fansidea.datagen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;
import com.zenralix.fansidea.block.custom.BasinBlock;
import com.zenralix.fansidea.block.custom.FuseBlock;
import com.zenralix.fansidea.block.custom.FuseShape;
import com.zenralix.fansidea.block.custom.MiniLegoBlock;
import com.zenralix.fansidea.block.custom.MouseGlueTrapBlock;
import com.zenralix.fansidea.block.custom.WaterTrapBlock;
import com.zenralix.fansidea.client.color.RgbTorchItemTintSource;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.LiquidSoapItem;
import com.zenralix.fansidea.item.render.AlcoholBurnerLiquidModel;
import com.zenralix.fansidea.item.render.EntityFigureSpecialRenderer;
import com.zenralix.fansidea.item.render.LitAlcoholBurnerCrossbowProperty;
import com.zenralix.fansidea.item.render.StructureModelSpecialRenderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.client.renderer.item.ClientItem;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.CrossbowPull;
import net.minecraft.client.renderer.item.properties.select.Charge;
import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Every identifier built here spells out the namespace tanglanfansidea as a literal rather than a
 * shared constant, so changing the namespace means changing the constructor and each string
 * literal alike; vanilla assets are addressed through the minecraft namespace or
 * Identifier.withDefaultNamespace.
 */
public class ModModelProvider extends ModelProvider {

    /**
     * The namespace passed to the superclass scopes the blocks and items this provider covers, and
     * it matches the namespace hard-coded in the identifiers built throughout the class.
     */
    public ModModelProvider(PackOutput output) {
        super(output, "tanglanfansidea");
    }

    // 原版木种（10种）对应的原木侧面/顶面纹理
    private static final Map<String, WoodTextures> WOOD_TEXTURES = new LinkedHashMap<>();

    static {
        // Keys are the wood names that generateChairLegModels looks up, and values are vanilla
        // texture names under minecraft:block/, e.g. oak gives side oak_log and top oak_log_top; a
        // key that the chair leg table asks for but that is absent here makes that chair leg be
        // skipped.
        WOOD_TEXTURES.put("oak", new WoodTextures("oak_log", "oak_log_top"));
        WOOD_TEXTURES.put("spruce", new WoodTextures("spruce_log", "spruce_log_top"));
        WOOD_TEXTURES.put("birch", new WoodTextures("birch_log", "birch_log_top"));
        WOOD_TEXTURES.put("jungle", new WoodTextures("jungle_log", "jungle_log_top"));
        WOOD_TEXTURES.put("acacia", new WoodTextures("acacia_log", "acacia_log_top"));
        WOOD_TEXTURES.put("dark_oak", new WoodTextures("dark_oak_log", "dark_oak_log_top"));
        WOOD_TEXTURES.put("mangrove", new WoodTextures("mangrove_log", "mangrove_log_top"));
        WOOD_TEXTURES.put("cherry", new WoodTextures("cherry_log", "cherry_log_top"));
        WOOD_TEXTURES.put("pale_oak", new WoodTextures("pale_oak_log", "pale_oak_log_top"));
        // Bamboo has no log, so its entry points at the bamboo block textures instead, giving
        // minecraft:block/bamboo_block on the sides and minecraft:block/bamboo_block_top on the
        // ends.
        WOOD_TEXTURES.put("bamboo", new WoodTextures("bamboo_block", "bamboo_block_top"));
    }

    /**
     * Holds the two vanilla texture names for one wood; generateChairLegModels reads side() and
     * top() to fill the side and top slots of a chair leg model.
     */
    private record WoodTextures(String sideTexture, String topTexture) {
        /**
         * Returns the same value as the record's generated sideTexture() accessor, and top()
         * mirrors topTexture() the same way.
         */
        String side() {
            return sideTexture;
        }

        String top() {
            return topTexture;
        }
    }

    /**
     * Most steps below are independent and refer to model paths by name. A few reuse an identifier
     * returned by a create call made just before them, as with the structure model, the helmet
     * assembly table and the cracked boat halves, so those pairs must stay in order.
     */
    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // FLAT_HANDHELD_ITEM parents the model on the handheld item model so tool-like items are
        // posed like tools in hand; both flat templates take the item's own texture at item/<name>
        // as layer0.
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.STAPLER.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        // Plain items use FLAT_ITEM, which parents on item/generated and builds the sprite from
        // the item's own texture.
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.NORMAL_STAPLE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ENDER_STAPLE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.NETHER_STAPLE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.STAPLE_BOX.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BOUND_BOOK.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.STACK_TRILATERAL_CHIPS.get(), ModelTemplates.FLAT_ITEM);
        // Chair legs are block items, so the helper needs both generators: it writes the block
        // model and blockstate, then points the item at that same block model.
        generateChairLegModels(blockModels, itemModels);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.MOUNT_GLUE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateSpear(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_SPEAR.get());
        // One flat model for each dyed variant; each item uses its own texture, so the map's
        // colour key is not used here, unlike the fuses and soaps further down that tint one model
        // by colour.
        for (Map.Entry<DyeColor, DeferredItem<Item>> entry : ZenraLixFansIdeaItems.DYED_TRILATERAL_CHIPS.entrySet()) {
            itemModels.generateFlatItem(entry.getValue().get(), ModelTemplates.FLAT_ITEM);
        }
        generateMiniLegoModels(blockModels, itemModels);
        generateMouseGlueTrapModels(blockModels, itemModels);
        // Each of these cube blocks gets its model and blockstate from the CUBE_BOTTOM_TOP
        // template via generateTntModels, and its item shows the same block model.
        generateTntModels(ZenraLixFansIdeaBlocks.ENDER_TNT.get(), blockModels, itemModels);
        generateTntModels(ZenraLixFansIdeaBlocks.CRYING_TNT.get(), blockModels, itemModels);
        generateTntModels(ZenraLixFansIdeaBlocks.COMMAND_TNT.get(), blockModels, itemModels);
        generateTntModels(ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.get(), blockModels, itemModels);
        // The column block's textures are derived from its registry path with _side and _top
        // suffixes; see registerColumnBlock.
        registerColumnBlock(blockModels, itemModels, ZenraLixFansIdeaBlocks.POTATO_SERVER.get());
        generateWaterTrapModels(blockModels, itemModels);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.COIN.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.LIKE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.COLLECT.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ZENRALIX.get(), ModelTemplates.FLAT_ITEM);
        // The array gives the texture stage for each AGE_7 value in order, so ages 0–1 use stage
        // 0, 2–3 stage 1, 4–6 stage 2 and only age 7 stage 3; eight ages therefore need just four
        // stage models.
        blockModels.createCropBlock(ZenraLixFansIdeaBlocks.GARLIC_CROP.get(), BlockStateProperties.AGE_7,
                new int[]{0, 0, 1, 1, 2, 2, 2, 3});
        // The crop gives no item model, so garlic (the crop's item and seed) needs its own.
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.GARLIC.get(), ModelTemplates.FLAT_ITEM);
        // Both cakes go through the same helper, which derives every texture path from the block's
        // registry path.
        generateCakeBlockModels(ZenraLixFansIdeaBlocks.TNT_CAKE.get(), blockModels, itemModels);
        generateCakeBlockModels(ZenraLixFansIdeaBlocks.SLOT_CAKE.get(), blockModels, itemModels);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.MOBILE_PHONE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ENDER_CREEPER_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        // The bow gets the generator's standard bow dispatch, with its pulling stages, instead of
        // a single flat model.
        itemModels.generateBow(ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get());
        // The item shows the block model block/cake_in_face directly; that model is a hand-written
        // resource rather than one generated here.
        Identifier cakeInFaceBlockModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/cake_in_face");
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.CAKE_IN_FACE.get(), ItemModelUtils.plainModel(cakeInFaceBlockModel));
        // Items handled with plainModel on an explicit path, like this one, get only a client item
        // definition here; the model file the identifier names is a hand-written resource.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.BAGUETTE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/baguette")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.TETO_HAIR.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/teto_hair")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/teto_hair_half")));
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.TETO_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ENDER_BOAT.get(), ModelTemplates.FLAT_ITEM);
        // Iterates every SinkingBoatMaterial constant, so adding a constant adds a flat model
        // here, which then needs a texture under the item's own name.
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            itemModels.generateFlatItem(ZenraLixFansIdeaItems.getSinkingBoat(material).get(), ModelTemplates.FLAT_ITEM);
        }
        // Reuses the vanilla oak boat item model rather than a texture of its own.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("minecraft", "item/oak_boat")));
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.TURNED_BOAT.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(), ModelTemplates.FLAT_ITEM);
        // For each material the whole cracked boat looks like the vanilla item named by
        // vanillaItemSprite(), while its head and tail halves get their own flat models; with a
        // sprite name s the boat uses minecraft:item/s and the halves
        // tanglanfansidea:item/s_cracked_boat_head and tanglanfansidea:item/s_cracked_boat_tail.
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            String sprite = material.vanillaItemSprite();
            itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.getCrackedBoat(material).get(),
                    ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("minecraft", "item/" + sprite)));
            // Each identifier serves twice, as the texture path and as the path of the generated
            // model, so each model file is written under the same name as its texture.
            Identifier headTex = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/" + sprite + "_cracked_boat_head");
            Identifier tailTex = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/" + sprite + "_cracked_boat_tail");
            // create writes the model JSON into modelOutput and returns its identifier, which the
            // two item definitions below then point at.
            Identifier headModel = ModelTemplates.FLAT_ITEM.create(headTex,
                    TextureMapping.layer0(new Material(headTex)), itemModels.modelOutput);
            Identifier tailModel = ModelTemplates.FLAT_ITEM.create(tailTex,
                    TextureMapping.layer0(new Material(tailTex)), itemModels.modelOutput);
            itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.getCrackedBoatHead(material).get(),
                    ItemModelUtils.plainModel(headModel));
            itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.getCrackedBoatTail(material).get(),
                    ItemModelUtils.plainModel(tailModel));
        }
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.FAN_DISK.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/fan_disk")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/copper_fan_blade")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/iron_fan_blade")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/golden_fan_blade")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/diamond_fan_blade")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/netherite_fan_blade")));
        // Both models are hand-written resources: entity_figure is the base handed to the special
        // renderer, and entity_figure_empty is the fallback.
        Identifier figureBaseModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/entity_figure");
        Identifier figureEmptyModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/entity_figure_empty");
        // A stack carrying the ENTITY_FIGURE data component is drawn by
        // EntityFigureSpecialRenderer with the base model; a stack without it shows the empty
        // figure. The explicit ClientItem.Properties replace the default properties for this
        // item's definition.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.ENTITY_FIGURE.get(),
                ItemModelUtils.conditional(
                        ItemModelUtils.hasComponent(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get()),
                        ItemModelUtils.specialModel(figureBaseModel, new EntityFigureSpecialRenderer.Unbaked()),
                        ItemModelUtils.plainModel(figureEmptyModel)
                ),
                new ClientItem.Properties(true, true, 1.0F)
        );
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.REGION_SELECTOR_16.get(), ModelTemplates.FLAT_ITEM);
        // 结构模型：带有已捕获区域时使用特殊渲染器，否则为扁平贴图
        Identifier structureModelBase = itemModels.createFlatItemModel(
                ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get(), "", ModelTemplates.FLAT_ITEM);
        // The flat model written just above at the item's default path serves twice: it is the
        // base for StructureModelSpecialRenderer when the stack carries CAPTURED_REGION, and it is
        // the whole model otherwise, so a structure model with no captured region looks like its
        // flat texture.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get(),
                ItemModelUtils.conditional(
                        ItemModelUtils.hasComponent(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get()),
                        ItemModelUtils.specialModel(structureModelBase, new StructureModelSpecialRenderer.Unbaked()),
                        ItemModelUtils.plainModel(structureModelBase)
                ));
        // The block form is a plain cube with the block's own texture on all six faces.
        blockModels.createTrivialBlock(ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get(), TexturedModel.CUBE);
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.SHUTTLECOCK.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/shuttlecock")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.TNT_SHUTTLECOCK.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/tnt_shuttlecock")));
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.BATTLEDORE.get(), ItemModelUtils.plainModel(
                Identifier.fromNamespaceAndPath("tanglanfansidea", "item/battledore")));
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.AIR_PUMP.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        // Takes its texture from the vanilla lead item instead of a texture of its own.
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BALLOON_ROPE.get(), Items.LEAD, ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.PING_APPLE.get(), ModelTemplates.FLAT_ITEM);
        generateColoredLiquidSoapModels(itemModels);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BUBBLE_WAND.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BUBBLE_GUN.get(), ModelTemplates.FLAT_ITEM);
        generateFuseModels(blockModels, itemModels);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.FIRECRACKER.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.BLOCK_FIREWORK_FLINT_AND_STEEL.get(),
                ModelTemplates.FLAT_HANDHELD_ITEM);
        generateBasinModels(blockModels, itemModels);
        // ORIENTABLE builds the block model from front, side and top textures; the blockstate
        // written here is a single variant, so the block does not turn with placement.
        blockModels.createTrivialBlock(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get(), TexturedModel.ORIENTABLE);
        // The item reuses the block model written by the previous call, found through
        // getModelLocation.
        blockModels.registerSimpleItemModel(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get(),
                ModelLocationUtils.getModelLocation(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get()));
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.LOTTERY.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        // 组装头盔：沿用原版头盔模型，并支持盔甲纹饰
        registerVanillaHelmetModel(itemModels, ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get(), "copper_helmet");
        registerVanillaHelmetModel(itemModels, ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(), "iron_helmet");
        registerVanillaHelmetModel(itemModels, ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get(), "golden_helmet");
        registerVanillaHelmetModel(itemModels, ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get(), "diamond_helmet");
        registerVanillaHelmetModel(itemModels, ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get(), "netherite_helmet");
        // 头盔扩展模块：手持贴图，另生成一个终帧模型
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
        // The identifier is both the model path and the layer0 texture path; only the model file
        // is written, and no item definition in this provider points at it.
        Identifier finalFrameModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/helmet_extension_final_frame");
        ModelTemplates.FLAT_HANDHELD_ITEM.create(finalFrameModel, TextureMapping.layer0(new Material(finalFrameModel)),
                itemModels.modelOutput);
        // 头盔组装台：底/顶/正面/侧面各用独立纹理
        Block helmetAssemblyTable = ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get();
        // Six face slots: the _front texture on north and south, the _side texture on east and
        // west, plus _bottom and _top, with particles taken from the front; for a registry path p
        // the front is block/p_front.
        TextureMapping helmetAssemblyTableTextures = new TextureMapping()
                .put(TextureSlot.DOWN, TextureMapping.getBlockTexture(helmetAssemblyTable, "_bottom"))
                .put(TextureSlot.UP, TextureMapping.getBlockTexture(helmetAssemblyTable, "_top"))
                .put(TextureSlot.NORTH, TextureMapping.getBlockTexture(helmetAssemblyTable, "_front"))
                .put(TextureSlot.SOUTH, TextureMapping.getBlockTexture(helmetAssemblyTable, "_front"))
                .put(TextureSlot.EAST, TextureMapping.getBlockTexture(helmetAssemblyTable, "_side"))
                .put(TextureSlot.WEST, TextureMapping.getBlockTexture(helmetAssemblyTable, "_side"))
                .put(TextureSlot.PARTICLE, TextureMapping.getBlockTexture(helmetAssemblyTable, "_front"));
        // CUBE binds each face slot separately, so the mapping above must fill all six directions
        // plus particle; the returned identifier feeds both the blockstate and the item.
        Identifier helmetAssemblyTableModel = ModelTemplates.CUBE.create(helmetAssemblyTable,
                helmetAssemblyTableTextures, blockModels.modelOutput);
        // One variant for every state, so the table never rotates with placement.
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(helmetAssemblyTable,
                BlockModelGenerators.plainVariant(helmetAssemblyTableModel)));
        blockModels.registerSimpleItemModel(helmetAssemblyTable, helmetAssemblyTableModel);
        // 铁砧帽：直接使用原版铁砧方块模型
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.ANVIL_HAT.get(),
                ItemModelUtils.plainModel(Identifier.fromNamespaceAndPath("minecraft", "block/anvil")));
        // 安全帽：默认扁平贴图，头部显示时换用 safety_helmet_layer 模型
        Identifier safetyHelmetFlatModel = ModelTemplates.FLAT_ITEM.create(ZenraLixFansIdeaItems.SAFETY_HELMET.get(),
                TextureMapping.layer0(ZenraLixFansIdeaItems.SAFETY_HELMET.get()), itemModels.modelOutput);
        Identifier safetyHelmetLayerModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/safety_helmet_layer");
        // Selects by display context: in the HEAD slot the item renders with the hand-written
        // safety_helmet_layer model, in every other context with the flat model written just
        // above.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.SAFETY_HELMET.get(),
                ItemModelUtils.select(new DisplayContext(), ItemModelUtils.plainModel(safetyHelmetFlatModel),
                        new SelectItemModel.SwitchCase[]{
                                ItemModelUtils.when(ItemDisplayContext.HEAD, ItemModelUtils.plainModel(safetyHelmetLayerModel))
                        }));
        // Each cushion family is a map of items; every value gets a flat model from its own
        // texture, and the map keys are not used.
        ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.values().forEach(item -> itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_ITEM));
        ZenraLixFansIdeaItems.TNT_CUSHIONS.values().forEach(item -> itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_ITEM));
        ZenraLixFansIdeaItems.POSE_CUSHIONS.values().forEach(item -> itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_ITEM));
        ZenraLixFansIdeaItems.CAPTURE_CUSHIONS.values().forEach(item -> itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_ITEM));
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.RGB_CUSHION.get(), ModelTemplates.FLAT_ITEM);
        // createNormalTorch builds vanilla-style standing and wall torch models from the block's
        // texture, their blockstates, and a flat torch item model.
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.TNT_TORCH.get(), ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.FURNACE_TORCH.get(), ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.MOB_TORCH.get(), ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(), ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.HOT_TORCH.get(), ZenraLixFansIdeaBlocks.HOT_WALL_TORCH.get());
        // These torches have shapes the vanilla torch templates cannot express, so their helpers
        // write the block model JSON by hand.
        generateRgbTorchModels(blockModels, itemModels);
        generateSmallTorchModels(blockModels, itemModels);
        generateTallTorchModels(blockModels, itemModels);
        generateMicrosoftTorchModels(blockModels, itemModels);
        generateUpsideDownTorchModels(blockModels, itemModels);
        // The copper torches fit the vanilla torch templates and reuse createNormalTorch.
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH.get(), ZenraLixFansIdeaBlocks.EXPOSED_COPPER_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH.get(), ZenraLixFansIdeaBlocks.WEATHERED_COPPER_WALL_TORCH.get());
        blockModels.createNormalTorch(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_TORCH.get(), ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH.get());
        generateAlcoholBurnerModels(blockModels, itemModels);
        // This writes the item definition of the vanilla crossbow item, not one of this mod's
        // items.
        generateAlcoholBurnerCrossbowModel(itemModels);
    }

    /**
     * 酒精灯：方块按 LIT 状态切换未点燃/点燃模型；物品在手持上下文中显示方块模型叠加液体层，其余上下文显示扁平贴图。
     */
    private void generateAlcoholBurnerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // The unlit block model at block/alcohol_burner is a hand-written resource; only the fired
        // variant is generated here, as a child model that swaps textures.
        Block block = ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get();
        Identifier unlit = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/alcohol_burner");
        Identifier fired = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/alcohol_burner_fired");
        // The fired model inherits all geometry from the unlit parent and overrides only texture
        // slot 0 and the particle texture, so the parent's faces must draw from slot 0 for the
        // swap to show.
        JsonObject firedModel = new JsonObject();
        firedModel.addProperty("parent", unlit.toString());
        JsonObject textures = new JsonObject();
        textures.addProperty("0", "tanglanfansidea:block/alcohol_burner_fired");
        textures.addProperty("particle", "tanglanfansidea:block/alcohol_burner_fired");
        firedModel.add("textures", textures);
        // modelOutput takes a supplier of JSON; this one returns the object built above, which is
        // not changed after this point.
        blockModels.modelOutput.accept(fired, () -> firedModel);
        // LIT false shows the unlit model and LIT true the fired one; both boolean values are
        // selected, so every state has a model.
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block)
                .with(PropertyDispatch.initial(AlcoholBurnerBlock.LIT)
                        .select(false, BlockModelGenerators.plainVariant(unlit))
                        .select(true, BlockModelGenerators.plainVariant(fired))));

        Item item = ZenraLixFansIdeaItems.ALCOHOL_BURNER.get();
        // The default call writes a flat model using the item's own texture; the _fired suffix
        // writes a second model at item/<name>_fired, which uses the texture of the same suffixed
        // name.
        Identifier flat = itemModels.createFlatItemModel(item, ModelTemplates.FLAT_ITEM);
        Identifier flatFired = itemModels.createFlatItemModel(item, "_fired", ModelTemplates.FLAT_ITEM);
        // selectBlockItemProperty reads LIT from the block state stored on the stack: true picks
        // the fired flat model, and any other case falls back to the unlit one.
        ItemModel.Unbaked flatSelection = ItemModelUtils.selectBlockItemProperty(AlcoholBurnerBlock.LIT,
                ItemModelUtils.plainModel(flat), Map.of(true, ItemModelUtils.plainModel(flatFired)));
        // The in-hand version stacks two models: the block model and an AlcoholBurnerLiquidModel
        // built from that same block model identifier, switched by LIT in the same way as the flat
        // models.
        ItemModel.Unbaked handSelection = ItemModelUtils.selectBlockItemProperty(AlcoholBurnerBlock.LIT,
                ItemModelUtils.composite(
                        ItemModelUtils.plainModel(unlit),
                        new AlcoholBurnerLiquidModel.Unbaked(unlit)),
                Map.of(true, ItemModelUtils.composite(
                        ItemModelUtils.plainModel(fired),
                        new AlcoholBurnerLiquidModel.Unbaked(fired))));
        // 第一/第三人称双手及 NONE 上下文使用方块模型，其余上下文回落到扁平贴图
        itemModels.itemModelOutput.accept(item, ItemModelUtils.select(new DisplayContext(), flatSelection, new SelectItemModel.SwitchCase[]{
                ItemModelUtils.when(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, handSelection),
                ItemModelUtils.when(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, handSelection),
                ItemModelUtils.when(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, handSelection),
                ItemModelUtils.when(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, handSelection),
                ItemModelUtils.when(ItemDisplayContext.NONE, handSelection)
        }));
        // The cap is an ordinary item with a flat sprite.
        itemModels.generateFlatItem(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(), ModelTemplates.FLAT_ITEM);
    }

    /**
     * 原版弩：装填点燃的酒精灯时使用专用模型，否则保持原版弩的完整模型调度。
     */
    private void generateAlcoholBurnerCrossbowModel(ItemModelGenerators itemModels) {
        // Path of the crossbow model shown with a lit burner loaded; its texture path is the same
        // identifier.
        Identifier loaded = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/crossbow_alcohol_burner");
        // A template made for this one model, with vanilla item/crossbow as parent and layer0 as
        // its only slot, so the loaded model inherits everything from the crossbow model except
        // the sprite.
        new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("item/crossbow")), Optional.empty(),
                TextureSlot.LAYER0)
                .create(loaded, TextureMapping.layer0(new Material(loaded)), itemModels.modelOutput);
        // Rebuilds the vanilla crossbow dispatch, since this definition replaces it: a crossbow
        // charged with an arrow or a rocket shows crossbow_arrow or crossbow_firework; one being
        // drawn picks a pull stage, below 0.58 pulling_0, from 0.58 up to 1.0 pulling_1, and from
        // 1.0 on pulling_2, so a pull of 0.7 shows pulling_1; an idle one shows the base model.
        ItemModel.Unbaked vanilla = ItemModelUtils.select(new Charge(),
                ItemModelUtils.conditional(ItemModelUtils.isUsingItem(),
                        ItemModelUtils.rangeSelect(new CrossbowPull(),
                                ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow_pulling_0")),
                                ItemModelUtils.override(ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow_pulling_1")), 0.58f),
                                ItemModelUtils.override(ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow_pulling_2")), 1.0f)),
                        ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow"))),
                new SelectItemModel.SwitchCase[]{
                        ItemModelUtils.when(CrossbowItem.ChargeType.ARROW, ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow_arrow"))),
                        ItemModelUtils.when(CrossbowItem.ChargeType.ROCKET, ItemModelUtils.plainModel(Identifier.withDefaultNamespace("item/crossbow_firework")))
                });
        // LitAlcoholBurnerCrossbowProperty is checked first: when it holds, the loaded model wins
        // over every vanilla state; otherwise the rebuilt vanilla dispatch decides.
        itemModels.itemModelOutput.accept(net.minecraft.world.item.Items.CROSSBOW,
                ItemModelUtils.conditional(new LitAlcoholBurnerCrossbowProperty(),
                        ItemModelUtils.plainModel(loaded), vanilla));
    }

    /**
     * Passes the vanilla helmet's model path, e.g. minecraft:item/iron_helmet for "iron_helmet",
     * and the helmet trim prefix to the generator, so the item is based on that vanilla helmet
     * model and uses helmet trim names for its trim variants.
     */
    private void registerVanillaHelmetModel(ItemModelGenerators itemModels, Item item, String vanillaModelName) {
        itemModels.generateDynamicTrimmableItem(item, Identifier.withDefaultNamespace("item/" + vanillaModelName),
                ItemModelGenerators.TRIM_PREFIX_HELMET);
    }

    /**
     * RGB 火把：手柄与头部两个元素，头部可染色；物品模型为双层贴图，第二层由 RgbTorchItemTintSource 着色。
     */
    private void generateRgbTorchModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Both block models are written by hand with separate handle and head elements; the
        // standing and wall models share the textures and differ only in position and tilt.
        Block standing = ZenraLixFansIdeaBlocks.RGB_TORCH.get();
        Block wall = ZenraLixFansIdeaBlocks.RGB_WALL_TORCH.get();
        Identifier standingModel = ModelLocationUtils.getModelLocation(standing);
        Identifier wallModel = ModelLocationUtils.getModelLocation(wall);
        Identifier handleTexture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/rgb_torch_handle");
        Identifier headTexture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/rgb_torch_head");
        // The model JSON comes from a supplier that calls rgbTorchModelJson with wall false for
        // the floor model and true for the wall model.
        blockModels.modelOutput.accept(standingModel, () -> rgbTorchModelJson(false, handleTexture, headTexture));
        blockModels.modelOutput.accept(wallModel, () -> rgbTorchModelJson(true, handleTexture, headTexture));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(standing, BlockModelGenerators.plainVariant(standingModel)));
        // ROTATION_TORCH turns the wall model to the block's facing, so one wall model serves all
        // four horizontal directions.
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(wall, BlockModelGenerators.plainVariant(wallModel))
                .with(BlockModelGenerators.ROTATION_TORCH));

        Identifier itemModel = ModelLocationUtils.getModelLocation(ZenraLixFansIdeaItems.RGB_TORCH.get());
        // layer0 is the handle texture and layer1 the head, matching the block's split into two
        // elements.
        ModelTemplates.TWO_LAYERED_ITEM.create(itemModel,
                TextureMapping.layered(new Material(handleTexture), new Material(headTexture)), itemModels.modelOutput);
        // Tint sources follow layer order: BLANK_LAYER leaves layer0 untinted and
        // RgbTorchItemTintSource colours layer1, so only the head changes colour on the item.
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.RGB_TORCH.get(),
                ItemModelUtils.tintedModel(itemModel, ItemModelGenerators.BLANK_LAYER, new RgbTorchItemTintSource()),
                new ClientItem.Properties(true, false, 1.0F));
    }

    // 两个同尺寸元素：手柄不染色，头部各面带 tintindex 0；wall 为 true 时绕 Z 轴倾斜 -22.5°
    private static JsonObject rgbTorchModelJson(boolean wall, Identifier handleTexture, Identifier headTexture) {
        // Standing: a 2×10×2 box centred at x and z 7–9, rising from y 0 to 10. Wall: the same box
        // moved to x −1 to 1 and y 3.5 to 13.5, so it starts at the block face it leans from.
        String from = wall ? "[-1,3.5,7]" : "[7,0,7]";
        String to = wall ? "[1,13.5,9]" : "[9,10,9]";
        // The rotation fragment starts with a comma so it can be spliced in right after "to", or
        // left out as an empty string for the standing torch; its pivot [0,3.5,8] is the bottom
        // centre of the wall box.
        String rotation = wall ? ",\"rotation\":{\"origin\":[0,3.5,8],\"axis\":\"z\",\"angle\":-22.5}" : "";
        // The template has nine %s slots in order: from, to, the optional rotation fragment, then
        // the texture key for the down, up, north, east, south and west faces.
        String element = """
                {"from":%s,"to":%s%s,"shade_direction_override":"up","faces":{
                  "down":{"uv":[7,13,9,15],"texture":"#%s"},
                  "up":{"uv":[7,6,9,8],"texture":"#%s"},
                  "north":{"uv":[7,6,9,16],"texture":"#%s"},
                  "east":{"uv":[7,6,9,16],"texture":"#%s"},
                  "south":{"uv":[7,6,9,16],"texture":"#%s"},
                  "west":{"uv":[7,6,9,16],"texture":"#%s"}}}
                """;
        // The handle fills all six faces with #handle and carries no tintindex, so item and block
        // tinting never touch it.
        String handle = element.formatted(from, to, rotation, "handle", "handle", "handle", "handle", "handle", "handle");
        // The tintindex is spliced into the raw template before formatting, because only the
        // unformatted text still contains the literal #%s pattern that replace looks for; after
        // formatting it would match nothing.
        String tintedElement = element.replace("\"texture\":\"#%s\"", "\"texture\":\"#%s\",\"tintindex\":0");
        String head = tintedElement.formatted(from, to, rotation, "head", "head", "head", "head", "head", "head");
        // The outer text inserts the two texture identifiers, reuses the handle as particle
        // texture and embeds both elements; JsonParser then turns the assembled string into the
        // JsonObject the supplier returns, so a malformed fragment fails only when the supplier
        // runs.
        return JsonParser.parseString("""
                {"ambientocclusion":false,
                 "textures":{"handle":"%s","head":"%s","particle":"%s"},
                 "elements":[%s,%s]}
                """.formatted(handleTexture, headTexture, handleTexture, handle, head)).getAsJsonObject();
    }

    /**
     * 小火把：高度为 5 像素的单元素火把模型。
     */
    private void generateSmallTorchModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Same scheme as the other hand-built torches: two block models, a single-variant floor
        // blockstate, a wall blockstate rotated by facing, and a flat item sprite taken from the
        // block texture.
        Block standing = ZenraLixFansIdeaBlocks.SMALL_TORCH.get();
        Block wall = ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get();
        Identifier standingModel = ModelLocationUtils.getModelLocation(standing);
        Identifier wallModel = ModelLocationUtils.getModelLocation(wall);
        Identifier texture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/small_torch");
        blockModels.modelOutput.accept(standingModel, () -> smallTorchModelJson(false, texture));
        blockModels.modelOutput.accept(wallModel, () -> smallTorchModelJson(true, texture));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(standing, BlockModelGenerators.plainVariant(standingModel)));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(wall, BlockModelGenerators.plainVariant(wallModel))
                .with(BlockModelGenerators.ROTATION_TORCH));

        Identifier itemModel = ModelLocationUtils.getModelLocation(ZenraLixFansIdeaItems.SMALL_TORCH.get());
        // The item's flat model at its default path uses the block texture block/small_torch as
        // layer0.
        ModelTemplates.FLAT_ITEM.create(itemModel, TextureMapping.layer0(new Material(texture)), itemModels.modelOutput);
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.SMALL_TORCH.get(), ItemModelUtils.plainModel(itemModel));
    }

    /**
     * Standing: 2 wide and 5 tall, y 0 to 5; wall: y 3.5 to 8.5, also 5 high, with the same pivot
     * and tilt as the other wall torches. The side UV window 7,11 to 9,16 is 5 texels tall to
     * match, and the bottom face samples the 2×2 at 7,14.
     */
    private static JsonObject smallTorchModelJson(boolean wall, Identifier texture) {
        String from = wall ? "[-1,3.5,7]" : "[7,0,7]";
        String to = wall ? "[1,8.5,9]" : "[9,5,9]";
        String rotation = wall ? ",\"rotation\":{\"origin\":[0,3.5,8],\"axis\":\"z\",\"angle\":-22.5}" : "";
        // 只有立在地面上的版本才剔除底面
        String downCullFace = wall ? "" : ",\"cullface\":\"down\"";
        // Six arguments fill, in order: torch texture, particle texture, from, to, the rotation
        // fragment and the bottom face's cullface fragment.
        return JsonParser.parseString("""
                {"ambientocclusion":false,
                 "textures":{"torch":"%s","particle":"%s"},
                 "elements":[{"from":%s,"to":%s%s,"shade_direction_override":"up","faces":{
                   "down":{"uv":[7,14,9,16],"texture":"#torch"%s},
                   "up":{"uv":[7,11,9,13],"texture":"#torch"},
                   "north":{"uv":[7,11,9,16],"texture":"#torch"},
                   "east":{"uv":[7,11,9,16],"texture":"#torch"},
                   "south":{"uv":[7,11,9,16],"texture":"#torch"},
                   "west":{"uv":[7,11,9,16],"texture":"#torch"}}}]}
                """.formatted(texture, texture, from, to, rotation, downCullFace)).getAsJsonObject();
    }

    /**
     * 高火把：高度为 16 像素的单元素火把模型。
     */
    private void generateTallTorchModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // The 16-pixel torch; apart from the geometry in tallTorchModelJson it writes the same
        // outputs as the small torch helper.
        Block standing = ZenraLixFansIdeaBlocks.TALL_TORCH.get();
        Block wall = ZenraLixFansIdeaBlocks.TALL_WALL_TORCH.get();
        Identifier standingModel = ModelLocationUtils.getModelLocation(standing);
        Identifier wallModel = ModelLocationUtils.getModelLocation(wall);
        Identifier texture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/tall_torch");
        blockModels.modelOutput.accept(standingModel, () -> tallTorchModelJson(false, texture));
        blockModels.modelOutput.accept(wallModel, () -> tallTorchModelJson(true, texture));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(standing, BlockModelGenerators.plainVariant(standingModel)));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(wall, BlockModelGenerators.plainVariant(wallModel))
                .with(BlockModelGenerators.ROTATION_TORCH));

        Identifier itemModel = ModelLocationUtils.getModelLocation(ZenraLixFansIdeaItems.TALL_TORCH.get());
        ModelTemplates.FLAT_ITEM.create(itemModel, TextureMapping.layer0(new Material(texture)), itemModels.modelOutput);
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.TALL_TORCH.get(), ItemModelUtils.plainModel(itemModel));
    }

    /**
     * The standing box runs from y 0 to 16 and the wall box from y 3.5 to 19.5, so the leaning
     * wall torch reaches past the top of its block space; the sides sample the full 16-texel
     * column 7–9, and the top face the 2×2 at 7,0.
     */
    private static JsonObject tallTorchModelJson(boolean wall, Identifier texture) {
        String from = wall ? "[-1,3.5,7]" : "[7,0,7]";
        String to = wall ? "[1,19.5,9]" : "[9,16,9]";
        String rotation = wall ? ",\"rotation\":{\"origin\":[0,3.5,8],\"axis\":\"z\",\"angle\":-22.5}" : "";
        String downCullFace = wall ? "" : ",\"cullface\":\"down\"";
        return JsonParser.parseString("""
                {"ambientocclusion":false,
                 "textures":{"torch":"%s","particle":"%s"},
                 "elements":[{"from":%s,"to":%s%s,"shade_direction_override":"up","faces":{
                   "down":{"uv":[7,14,9,16],"texture":"#torch"%s},
                   "up":{"uv":[7,0,9,2],"texture":"#torch"},
                   "north":{"uv":[7,0,9,16],"texture":"#torch"},
                   "east":{"uv":[7,0,9,16],"texture":"#torch"},
                   "south":{"uv":[7,0,9,16],"texture":"#torch"},
                   "west":{"uv":[7,0,9,16],"texture":"#torch"}}}]}
                """.formatted(texture, texture, from, to, rotation, downCullFace)).getAsJsonObject();
    }

    /**
     * 倒挂火把：挂在天花板上，墙上版本朝下倾斜 22.5°。
     */
    private void generateUpsideDownTorchModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // The floor blockstate uses the ceiling model without rotation, the wall one is turned by
        // ROTATION_TORCH like the other torches, and the item uses the block texture as a flat
        // sprite.
        Block ceiling = ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get();
        Block wall = ZenraLixFansIdeaBlocks.UPSIDE_DOWN_WALL_TORCH.get();
        Identifier ceilingModel = ModelLocationUtils.getModelLocation(ceiling);
        Identifier wallModel = ModelLocationUtils.getModelLocation(wall);
        Identifier texture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/upside_down_torch");
        blockModels.modelOutput.accept(ceilingModel, () -> upsideDownTorchModelJson(false, texture));
        blockModels.modelOutput.accept(wallModel, () -> upsideDownTorchModelJson(true, texture));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(ceiling, BlockModelGenerators.plainVariant(ceilingModel)));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(wall, BlockModelGenerators.plainVariant(wallModel))
                .with(BlockModelGenerators.ROTATION_TORCH));

        Identifier itemModel = ModelLocationUtils.getModelLocation(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());
        ModelTemplates.FLAT_ITEM.create(itemModel, TextureMapping.layer0(new Material(texture)), itemModels.modelOutput);
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get(), ItemModelUtils.plainModel(itemModel));
    }

    private static JsonObject upsideDownTorchModelJson(boolean wall, Identifier texture) {
        // The ceiling version hangs from y 16 down to 6, 10 tall; the wall version spans y 2.5 to
        // 12.5.
        String from = wall ? "[-1,2.5,7]" : "[7,6,7]";
        String to = wall ? "[1,12.5,9]" : "[9,16,9]";
        // Here the pivot [0,12.5,8] sits at the top end of the wall box and the angle is +22.5°,
        // the mirror of the standing torches, so the box swings about its upper end.
        String rotation = wall ? ",\"rotation\":{\"origin\":[0,12.5,8],\"axis\":\"z\",\"angle\":22.5}" : "";
        // 只有挂在天花板上的版本才剔除顶面
        String upCullFace = wall ? "" : ",\"cullface\":\"up\"";
        // Shading is overridden to down instead of up; the sides take the 10 texels from v 0 to
        // 10, the top face the 2×2 at 7,1 and the bottom face the 2×2 at 7,8.
        return JsonParser.parseString("""
                {"ambientocclusion":false,
                 "textures":{"torch":"%s","particle":"%s"},
                 "elements":[{"from":%s,"to":%s%s,"shade_direction_override":"down","faces":{
                   "down":{"uv":[7,8,9,10],"texture":"#torch"},
                   "up":{"uv":[7,1,9,3],"texture":"#torch"%s},
                   "north":{"uv":[7,0,9,10],"texture":"#torch"},
                   "east":{"uv":[7,0,9,10],"texture":"#torch"},
                   "south":{"uv":[7,0,9,10],"texture":"#torch"},
                   "west":{"uv":[7,0,9,10],"texture":"#torch"}}}]}
                """.formatted(texture, texture, from, to, rotation, upCullFace)).getAsJsonObject();
    }

    /**
     * 微软火把：四个侧面各取纹理的不同区段；物品使用单独的 item 贴图。
     */
    private void generateMicrosoftTorchModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Both block models read one strip texture under block/, while the item's flat model uses
        // a separate texture under item/ instead of reusing the block one.
        Block standing = ZenraLixFansIdeaBlocks.MICROSOFT_TORCH.get();
        Block wall = ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH.get();
        Identifier standingModel = ModelLocationUtils.getModelLocation(standing);
        Identifier wallModel = ModelLocationUtils.getModelLocation(wall);
        Identifier blockTexture = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/microsoft_torch");
        blockModels.modelOutput.accept(standingModel, () -> microsoftTorchModelJson(false, blockTexture));
        blockModels.modelOutput.accept(wallModel, () -> microsoftTorchModelJson(true, blockTexture));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(standing, BlockModelGenerators.plainVariant(standingModel)));
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(wall, BlockModelGenerators.plainVariant(wallModel))
                .with(BlockModelGenerators.ROTATION_TORCH));

        Identifier itemModel = ModelLocationUtils.getModelLocation(ZenraLixFansIdeaItems.MICROSOFT_TORCH.get());
        Identifier itemTexture = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/microsoft_torch");
        ModelTemplates.FLAT_ITEM.create(itemModel, TextureMapping.layer0(new Material(itemTexture)), itemModels.modelOutput);
        itemModels.itemModelOutput.accept(ZenraLixFansIdeaItems.MICROSOFT_TORCH.get(), ItemModelUtils.plainModel(itemModel));
    }

    /**
     * Each face samples its own part of the texture: north, east, south and west take consecutive
     * 2×10 columns at u 0, 2, 4 and 6, the top the 2×2 at u 8 and the bottom the 2×2 at u 10, all
     * from v 0, so the texture is laid out as one strip 12 texels wide.
     */
    private static JsonObject microsoftTorchModelJson(boolean wall, Identifier texture) {
        String from = wall ? "[-1,3.5,7]" : "[7,0,7]";
        String to = wall ? "[1,13.5,9]" : "[9,10,9]";
        String rotation = wall ? ",\"rotation\":{\"origin\":[0,3.5,8],\"axis\":\"z\",\"angle\":-22.5}" : "";
        String downCullFace = wall ? "" : ",\"cullface\":\"down\"";
        return JsonParser.parseString("""
                {"ambientocclusion":false,
                 "textures":{"torch":"%s","particle":"%s"},
                 "elements":[{"from":%s,"to":%s%s,"shade_direction_override":"up","faces":{
                   "down":{"uv":[10,0,12,2],"texture":"#torch"%s},
                   "up":{"uv":[8,0,10,2],"texture":"#torch"},
                   "north":{"uv":[0,0,2,10],"texture":"#torch"},
                   "east":{"uv":[2,0,4,10],"texture":"#torch"},
                   "south":{"uv":[4,0,6,10],"texture":"#torch"},
                   "west":{"uv":[6,0,8,10],"texture":"#torch"}}}]}
                """.formatted(texture, texture, from, to, rotation, downCullFace)).getAsJsonObject();
    }

    // 各材质的盆：倒扣与正放两个模型共用同一张纹理
    private void generateBasinModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // The map key is the texture file name for that basin, e.g. copper_basin gives
        // tanglanfansidea:block/copper_basin for both of its models; LinkedHashMap keeps the
        // listed order for the outputs.
        Map<String, DeferredBlock<?>> basins = new LinkedHashMap<>();
        basins.put("iron_basin", ZenraLixFansIdeaBlocks.IRON_BASIN);
        basins.put("copper_basin", ZenraLixFansIdeaBlocks.COPPER_BASIN);
        basins.put("exposed_copper_basin", ZenraLixFansIdeaBlocks.EXPOSED_COPPER_BASIN);
        basins.put("weathered_copper_basin", ZenraLixFansIdeaBlocks.WEATHERED_COPPER_BASIN);
        basins.put("oxidized_copper_basin", ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_BASIN);
        basins.put("golden_basin", ZenraLixFansIdeaBlocks.GOLDEN_BASIN);
        basins.put("diamond_basin", ZenraLixFansIdeaBlocks.DIAMOND_BASIN);
        basins.put("netherite_basin", ZenraLixFansIdeaBlocks.NETHERITE_BASIN);
        // Two hand-written parent models supply the geometry; each basin only adds a texture for
        // slot 0 and particle.
        Identifier upsideDownParent = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/basin");
        Identifier uprightParent = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/basin_upright");

        for (Map.Entry<String, DeferredBlock<?>> entry : basins.entrySet()) {
            String name = entry.getKey();
            Block block = entry.getValue().get();
            // The upside-down model takes the block's default model path and the upright one the
            // _upright suffix, i.e. block/<path> and block/<path>_upright.
            Identifier upsideDownModelId = ModelLocationUtils.getModelLocation(block);
            Identifier uprightModelId = ModelLocationUtils.getModelLocation(block, "_upright");
            String texture = "tanglanfansidea:block/" + name;

            JsonObject texturesJson = new JsonObject();
            texturesJson.addProperty("0", texture);
            texturesJson.addProperty("particle", texture);

            JsonObject upsideDownModelJson = new JsonObject();
            upsideDownModelJson.addProperty("parent", upsideDownParent.toString());
            // Each model gets its own deep copy, so the two trees do not share one textures
            // object.
            upsideDownModelJson.add("textures", texturesJson.deepCopy());
            blockModels.modelOutput.accept(upsideDownModelId, () -> upsideDownModelJson);

            JsonObject uprightModelJson = new JsonObject();
            uprightModelJson.addProperty("parent", uprightParent.toString());
            uprightModelJson.add("textures", texturesJson.deepCopy());
            blockModels.modelOutput.accept(uprightModelId, () -> uprightModelJson);

            // UPSIDE_DOWN true selects the default-path model and false the _upright one.
            blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block)
                    .with(PropertyDispatch.initial(BasinBlock.UPSIDE_DOWN)
                            .select(false, BlockModelGenerators.plainVariant(uprightModelId))
                            .select(true, BlockModelGenerators.plainVariant(upsideDownModelId))));

            // The item shows the upside-down model.
            itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(upsideDownModelId));
        }
    }

    /**
     * 导火索：直线、竖直拐角、水平拐角三个模型经旋转覆盖所有形状；物品使用直线模型并按染料色着色。
     */
    private void generateFuseModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Three hand-written models, rotated, cover the fifteen shapes selected below; each dye
        // colour's fuse gets the same dispatch.
        Identifier straight = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/fuse_straight");
        Identifier verticalCorner = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/fuse_corner_vertical");
        Identifier horizontalCorner = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/fuse_corner_horizontal");
        for (Map.Entry<DyeColor, DeferredBlock<FuseBlock>> entry : ZenraLixFansIdeaBlocks.FUSES.entrySet()) {
            DyeColor color = entry.getKey();
            Block block = entry.getValue().get();
            // Unrotated, the straight piece runs up-down, the vertical corner joins up and north,
            // and the horizontal corner joins north and east. X_ROT_90 lays the straight piece
            // north-south and adding Y_ROT_90 turns it east-west. Y turns of 90, 180 and 270 walk
            // a corner from north to east, south and west; X_ROT_180 flips an up corner to down
            // and also swaps north for south, which is why CORNER_DOWN_SOUTH needs no Y turn and
            // CORNER_DOWN_NORTH needs Y_ROT_180.
            MultiVariantGenerator dispatch = MultiVariantGenerator.dispatch(block)
                    .with(PropertyDispatch.initial(FuseBlock.SHAPE)
                            .select(FuseShape.STRAIGHT_UP_DOWN, fuseVariant(straight))
                            .select(FuseShape.STRAIGHT_NORTH_SOUTH, fuseVariant(straight, BlockModelGenerators.X_ROT_90))
                            .select(FuseShape.STRAIGHT_EAST_WEST, fuseVariant(straight, BlockModelGenerators.X_ROT_90, BlockModelGenerators.Y_ROT_90))
                            .select(FuseShape.CORNER_UP_NORTH, fuseVariant(verticalCorner))
                            .select(FuseShape.CORNER_UP_EAST, fuseVariant(verticalCorner, BlockModelGenerators.Y_ROT_90))
                            .select(FuseShape.CORNER_UP_SOUTH, fuseVariant(verticalCorner, BlockModelGenerators.Y_ROT_180))
                            .select(FuseShape.CORNER_UP_WEST, fuseVariant(verticalCorner, BlockModelGenerators.Y_ROT_270))
                            .select(FuseShape.CORNER_DOWN_NORTH, fuseVariant(verticalCorner, BlockModelGenerators.X_ROT_180, BlockModelGenerators.Y_ROT_180))
                            .select(FuseShape.CORNER_DOWN_EAST, fuseVariant(verticalCorner, BlockModelGenerators.X_ROT_180, BlockModelGenerators.Y_ROT_270))
                            .select(FuseShape.CORNER_DOWN_SOUTH, fuseVariant(verticalCorner, BlockModelGenerators.X_ROT_180))
                            .select(FuseShape.CORNER_DOWN_WEST, fuseVariant(verticalCorner, BlockModelGenerators.X_ROT_180, BlockModelGenerators.Y_ROT_90))
                            .select(FuseShape.CORNER_NORTH_EAST, fuseVariant(horizontalCorner))
                            .select(FuseShape.CORNER_NORTH_WEST, fuseVariant(horizontalCorner, BlockModelGenerators.Y_ROT_270))
                            .select(FuseShape.CORNER_SOUTH_EAST, fuseVariant(horizontalCorner, BlockModelGenerators.Y_ROT_90))
                            .select(FuseShape.CORNER_SOUTH_WEST, fuseVariant(horizontalCorner, BlockModelGenerators.Y_ROT_180)));
            blockModels.blockStateOutput.accept(dispatch);
            // Every colour's item shows the straight model with a constant tint, the dye's texture
            // diffuse colour, so one model serves all colours; the tint reaches only faces the
            // model marks with tint index 0.
            itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.tintedModel(straight, ItemModelUtils.constantTint(color.getTextureDiffuseColor())));
        }
    }

    /**
     * Applies the mutators in argument order to a plain variant; with none it returns the plain
     * variant as is, as for STRAIGHT_UP_DOWN.
     */
    private static MultiVariant fuseVariant(Identifier model, VariantMutator... mutators) {
        MultiVariant variant = BlockModelGenerators.plainVariant(model);
        for (VariantMutator mutator : mutators) {
            variant = variant.with(mutator);
        }
        return variant;
    }

    // 染色液体皂：layer0 按染料色着色，layer1 保持原色
    private void generateColoredLiquidSoapModels(ItemModelGenerators itemModels) {
        // One model and one item definition for each dye colour in SOAP_LIQUIDS.
        for (Map.Entry<DyeColor, DeferredItem<LiquidSoapItem>> entry : ZenraLixFansIdeaItems.SOAP_LIQUIDS.entrySet()) {
            DyeColor color = entry.getKey();
            // The model id comes from the dye's serialized name, e.g. red gives
            // tanglanfansidea:item/red_liquid_soap, independent of the item's registry id.
            String itemName = color.getSerializedName() + "_liquid_soap";
            Identifier modelId = Identifier.fromNamespaceAndPath("tanglanfansidea", "item/" + itemName);
            JsonObject modelJson = new JsonObject();
            // item/generated builds the sprite from layered textures: liquid_soap_layer as layer0
            // is drawn first and liquid_soap as layer1 on top of it.
            modelJson.addProperty("parent", "minecraft:item/generated");
            JsonObject textures = new JsonObject();
            textures.addProperty("layer0", "tanglanfansidea:item/liquid_soap_layer");
            textures.addProperty("layer1", "tanglanfansidea:item/liquid_soap");
            modelJson.add("textures", textures);
            itemModels.modelOutput.accept(modelId, () -> modelJson);
            // Tints are listed per layer: the dye colour for layer0 and opaque white 0xFFFFFFFF
            // for layer1, which multiplies each channel by one and leaves that layer's colours as
            // painted.
            itemModels.itemModelOutput.accept(entry.getValue().get(),
                    ItemModelUtils.tintedModel(modelId,
                            ItemModelUtils.constantTint(color.getTextureDiffuseColor()),
                            ItemModelUtils.constantTint(0xFFFFFFFF)));
        }
    }

    // 各木种椅子腿：共用 chair_leg_base 父模型，顶面/侧面取对应原木纹理
    private void generateChairLegModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Each chair leg model is a child of chair_leg_base with only its top and side textures
        // set from WOOD_TEXTURES.
        Identifier baseModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/chair_leg_base");
        Map<String, DeferredBlock<?>> chairLegs = new LinkedHashMap<>();
        chairLegs.put("oak", ZenraLixFansIdeaBlocks.OAK_CHAIR_LEG);
        chairLegs.put("spruce", ZenraLixFansIdeaBlocks.SPRUCE_CHAIR_LEG);
        chairLegs.put("birch", ZenraLixFansIdeaBlocks.BIRCH_CHAIR_LEG);
        chairLegs.put("jungle", ZenraLixFansIdeaBlocks.JUNGLE_CHAIR_LEG);
        chairLegs.put("acacia", ZenraLixFansIdeaBlocks.ACACIA_CHAIR_LEG);
        chairLegs.put("dark_oak", ZenraLixFansIdeaBlocks.DARK_OAK_CHAIR_LEG);
        chairLegs.put("mangrove", ZenraLixFansIdeaBlocks.MANGROVE_CHAIR_LEG);
        chairLegs.put("cherry", ZenraLixFansIdeaBlocks.CHERRY_CHAIR_LEG);
        chairLegs.put("pale_oak", ZenraLixFansIdeaBlocks.PALE_OAK_CHAIR_LEG);
        chairLegs.put("bamboo", ZenraLixFansIdeaBlocks.BAMBOO_CHAIR_LEG);

        for (Map.Entry<String, DeferredBlock<?>> entry : chairLegs.entrySet()) {
            String wood = entry.getKey();
            Block block = entry.getValue().get();
            // The map key links the two tables: a key here with no WOOD_TEXTURES entry gives null,
            // and that block is skipped, so no model, blockstate or item definition is written for
            // it.
            WoodTextures tex = WOOD_TEXTURES.get(wood);
            if (tex == null) {
                continue;
            }
            Identifier modelId = ModelLocationUtils.getModelLocation(block);

            JsonObject texturesJson = new JsonObject();
            // Textures point at vanilla block textures, e.g. cherry gives
            // minecraft:block/cherry_log_top on top and minecraft:block/cherry_log on the sides.
            texturesJson.addProperty("top", "minecraft:block/" + tex.top());
            texturesJson.addProperty("side", "minecraft:block/" + tex.side());

            JsonObject modelJson = new JsonObject();
            modelJson.addProperty("parent", baseModel.toString());
            modelJson.add("textures", texturesJson);
            blockModels.modelOutput.accept(modelId, () -> modelJson);

            MultiVariant variant = BlockModelGenerators.plainVariant(modelId);
            // A single variant, so chair legs never rotate with placement, and the item shows the
            // same block model.
            blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, variant));
            itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
        }
    }

    /**
     * CUBE_BOTTOM_TOP builds the block model from the block's _side, _top and _bottom textures;
     * the item definition names the same model path, which is known up front because it follows
     * from the block's identifier.
     */
    private void generateTntModels(Block block, BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        Identifier modelId = ModelLocationUtils.getModelLocation(block);
        blockModels.createTrivialBlock(block, TexturedModel.CUBE_BOTTOM_TOP);
        itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
    }

    // 粘鼠板：ACTIVE 为 false 时使用 mouse_glue_trap_inactive 模型
    private void generateMouseGlueTrapModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Only the blockstate and item definition are generated; both models they point at, the
        // default-path one and mouse_glue_trap_inactive, are hand-written. ACTIVE true uses the
        // default model, which the item shows as well.
        Block block = ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get();
        Identifier modelId = ModelLocationUtils.getModelLocation(block);
        Identifier inactiveModelId = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/mouse_glue_trap_inactive");
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block)
                .with(PropertyDispatch.initial(MouseGlueTrapBlock.ACTIVE)
                        .select(true, BlockModelGenerators.plainVariant(modelId))
                        .select(false, BlockModelGenerators.plainVariant(inactiveModelId))));
        itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
    }

    // 水陷阱：按水平朝向绕 Y 轴旋转
    private void generateWaterTrapModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // The model's unrotated orientation counts as north: NORTH applies NOP, EAST a 90° turn
        // about Y, SOUTH 180° and WEST 270°.
        Block block = ZenraLixFansIdeaBlocks.WATER_TRAP.get();
        Identifier modelId = ModelLocationUtils.getModelLocation(block);
        MultiVariant variant = BlockModelGenerators.plainVariant(modelId);
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, variant)
                .with(PropertyDispatch.modify(WaterTrapBlock.FACING)
                        .select(Direction.NORTH, BlockModelGenerators.NOP)
                        .select(Direction.SOUTH, BlockModelGenerators.Y_ROT_180)
                        .select(Direction.EAST, BlockModelGenerators.Y_ROT_90)
                        .select(Direction.WEST, BlockModelGenerators.Y_ROT_270)));
        itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
    }

    // 迷你乐高：各颜色共用 mini_lego 父模型，按六个朝向旋转
    private void generateMiniLegoModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Each dye colour gets a child of the shared parent with slot 0 and particle set to a
        // texture under block/ named after the colour's serialized name plus a fixed suffix.
        Identifier baseModel = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/mini_lego");
        for (Map.Entry<DyeColor, DeferredBlock<MiniLegoBlock>> entry : ZenraLixFansIdeaBlocks.MINI_LEGOS.entrySet()) {
            DyeColor color = entry.getKey();
            Block block = entry.getValue().get();
            Identifier modelId = ModelLocationUtils.getModelLocation(block);

            JsonObject texturesJson = new JsonObject();
            String texturePath = "tanglanfansidea:block/" + color.getSerializedName() + "_mini_lego";
            texturesJson.addProperty("0", texturePath);
            texturesJson.addProperty("particle", texturePath);

            JsonObject modelJson = new JsonObject();
            modelJson.addProperty("parent", baseModel.toString());
            modelJson.add("textures", texturesJson);
            blockModels.modelOutput.accept(modelId, () -> modelJson);

            MultiVariant variant = BlockModelGenerators.plainVariant(modelId);
            // The unrotated model faces UP. DOWN flips it with X_ROT_180 and NORTH tips it with
            // X_ROT_90; the other horizontal faces tip the same way and then turn about Y, EAST
            // 90°, SOUTH 180° and WEST 270°, with then() chaining the two rotations into one
            // mutator.
            blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, variant)
                    .with(PropertyDispatch.modify(MiniLegoBlock.FACING)
                            .select(Direction.UP, BlockModelGenerators.NOP)
                            .select(Direction.DOWN, BlockModelGenerators.X_ROT_180)
                            .select(Direction.NORTH, BlockModelGenerators.X_ROT_90)
                            .select(Direction.EAST, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_90))
                            .select(Direction.SOUTH, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_180))
                            .select(Direction.WEST, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_270))));
            itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
        }
    }

    /**
     * Writes a cube_column child whose textures come from the block's registry path, e.g. a block
     * registered as foo_bar reads tanglanfansidea:block/foo_bar_side on the sides and
     * tanglanfansidea:block/foo_bar_top on both ends; the namespace is fixed whatever the block's
     * own namespace is.
     */
    private void registerColumnBlock(BlockModelGenerators blockModels, ItemModelGenerators itemModels, Block block) {
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
        String blockName = blockId.getPath();
        Identifier modelId = ModelLocationUtils.getModelLocation(block);
        Identifier sideTex = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/" + blockName + "_side");
        Identifier endTex = Identifier.fromNamespaceAndPath("tanglanfansidea", "block/" + blockName + "_top");

        JsonObject modelJson = new JsonObject();
        modelJson.addProperty("parent", "minecraft:block/cube_column");
        JsonObject texturesJson = new JsonObject();
        texturesJson.addProperty("side", sideTex.toString());
        texturesJson.addProperty("end", endTex.toString());
        modelJson.add("textures", texturesJson);
        blockModels.modelOutput.accept(modelId, () -> modelJson);

        MultiVariant variant = BlockModelGenerators.plainVariant(modelId);
        // One variant for every state, so the column is not turned to lie along another axis the
        // way a vanilla log is.
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, variant));
        itemModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(modelId));
    }

    // 蛋糕：完整模型与 6 个切块模型沿用原版蛋糕父模型，按 BITES 切换
    private void generateCakeBlockModels(Block cakeBlock, BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Texture paths come from the registry path with _side, _bottom, _top and _inner suffixes;
        // the inner texture is used only by the slice models.
        String name = BuiltInRegistries.BLOCK.getKey(cakeBlock).getPath();
        String ns = "tanglanfansidea";
        Identifier sideTex = Identifier.fromNamespaceAndPath(ns, "block/" + name + "_side");
        Identifier bottomTex = Identifier.fromNamespaceAndPath(ns, "block/" + name + "_bottom");
        Identifier topTex = Identifier.fromNamespaceAndPath(ns, "block/" + name + "_top");
        Identifier innerTex = Identifier.fromNamespaceAndPath(ns, "block/" + name + "_inner");

        // The full cake, shown at BITES 0, has no inner texture, so null is passed and the inside
        // slot is left out.
        blockModels.modelOutput.accept(ModelLocationUtils.getModelLocation(cakeBlock), () -> cakeModelJson("minecraft:block/cake", sideTex, bottomTex, topTex, null));
        // Slices 1 to 6 get models with the suffixes _slice1 to _slice6, each a child of the
        // vanilla cake_sliceN with the same N, e.g. BITES 3 shows <path>_slice3 built on
        // cake_slice3.
        for (int i = 1; i <= 6; i++) {
            // The copy n is needed because the lambda captures it, and the loop counter i changes,
            // so i is not effectively final.
            int n = i;
            blockModels.modelOutput.accept(ModelLocationUtils.getModelLocation(cakeBlock, "_slice" + n),
                    () -> cakeModelJson("minecraft:block/cake_slice" + n, sideTex, bottomTex, topTex, innerTex));
        }
        // The cake item is a flat sprite from its own item texture, not the 3D block model.
        blockModels.registerSimpleFlatItemModel(cakeBlock.asItem());
        // Every BITES value from 0 to 6 is selected, matching the seven models written above.
        blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(cakeBlock)
                .with(PropertyDispatch.initial(BlockStateProperties.BITES)
                        .select(0, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock)))
                        .select(1, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice1")))
                        .select(2, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice2")))
                        .select(3, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice3")))
                        .select(4, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice4")))
                        .select(5, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice5")))
                        .select(6, BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(cakeBlock, "_slice6")))));
    }

    /**
     * Builds a cake model whose particle and side slots both use the side texture; when inside is
     * null, as for the full cake, the JSON gets no inside key at all.
     */
    private static JsonObject cakeModelJson(String parent, Identifier side, Identifier bottom, Identifier top, Identifier inside) {
        JsonObject textures = new JsonObject();
        textures.addProperty("particle", side.toString());
        textures.addProperty("bottom", bottom.toString());
        textures.addProperty("top", top.toString());
        textures.addProperty("side", side.toString());
        if (inside != null) {
            textures.addProperty("inside", inside.toString());
        }
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent);
        model.add("textures", textures);
        return model;
    }
}
