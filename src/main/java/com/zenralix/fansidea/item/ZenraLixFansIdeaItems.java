/*
 * Registers the mod's items with the deferred item register ZenraLixFansIdea.ITEMS and keeps a
 * public static handle to each one. A registration only records a name and a factory. The factory
 * receives the item id and builds the item later, when the item registry is filled. Any block,
 * entity type or data component type looked up with get() inside a factory therefore only has to
 * exist by then. Loading the class, which calling the empty register() triggers, runs the field
 * initializers and static blocks in source order. Item families per color or material are
 * registered in loops and stored in EnumMaps, which getCushion and the boat getters read back.
 */
package com.zenralix.fansidea.item;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.MiniLegoBlock;
import com.zenralix.fansidea.data.component.StaplerContents;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.gameplay.cushion.CushionKind;
import com.zenralix.fansidea.item.custom.AirPumpItem;
import com.zenralix.fansidea.item.custom.AlcoholBurnerCapItem;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;
import com.zenralix.fansidea.item.custom.AnvilHatItem;
import com.zenralix.fansidea.item.custom.AssembledBoatItem;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;
import com.zenralix.fansidea.item.custom.BaguetteItem;
import com.zenralix.fansidea.item.custom.BalloonRopeItem;
import com.zenralix.fansidea.item.custom.BasinBlockItem;
import com.zenralix.fansidea.item.custom.BattledoreItem;
import com.zenralix.fansidea.item.custom.BlankCardItem;
import com.zenralix.fansidea.item.custom.BlockFireworkFlintAndSteelItem;
import com.zenralix.fansidea.item.custom.BoundBookItem;
import com.zenralix.fansidea.item.custom.BubbleGunItem;
import com.zenralix.fansidea.item.custom.BubbleWandItem;
import com.zenralix.fansidea.item.custom.BurningFirecrackerItem;
import com.zenralix.fansidea.item.custom.CakeInFaceItem;
import com.zenralix.fansidea.item.custom.ChairLegBlockItem;
import com.zenralix.fansidea.item.custom.CoinItem;
import com.zenralix.fansidea.item.custom.CollectItem;
import com.zenralix.fansidea.item.custom.ColoredHealthReverseCardItem;
import com.zenralix.fansidea.item.custom.EnderShadowBowItem;
import com.zenralix.fansidea.item.custom.EnderShadowSwordItem;
import com.zenralix.fansidea.item.custom.EntityFigureItem;
import com.zenralix.fansidea.item.custom.EyeOfEnderCreeperItem;
import com.zenralix.fansidea.item.custom.FanBladeItem;
import com.zenralix.fansidea.item.custom.FanBladeStats;
import com.zenralix.fansidea.item.custom.FanDiskItem;
import com.zenralix.fansidea.item.custom.FirecrackerItem;
import com.zenralix.fansidea.item.custom.GarlicItem;
import com.zenralix.fansidea.item.custom.GlassDrillItem;
import com.zenralix.fansidea.item.custom.GravityReverseCardItem;
import com.zenralix.fansidea.item.custom.HealthReverseCardItem;
import com.zenralix.fansidea.item.custom.HelmetExtensionModuleItem;
import com.zenralix.fansidea.item.custom.HighFlowArrowItem;
import com.zenralix.fansidea.item.custom.HotTorchItem;
import com.zenralix.fansidea.item.custom.LikeItem;
import com.zenralix.fansidea.item.custom.LiquidSoapItem;
import com.zenralix.fansidea.item.custom.LotteryBlindBoxItem;
import com.zenralix.fansidea.item.custom.LotteryItem;
import com.zenralix.fansidea.item.custom.MiniLegoBlockItem;
import com.zenralix.fansidea.item.custom.MobilePhoneItem;
import com.zenralix.fansidea.item.custom.MountGlueItem;
import com.zenralix.fansidea.item.custom.NatureReverseCardItem;
import com.zenralix.fansidea.item.custom.OreHatingPickaxeItem;
import com.zenralix.fansidea.item.custom.PingAppleItem;
import com.zenralix.fansidea.item.custom.RegionSelector16Item;
import com.zenralix.fansidea.item.custom.SafetyHelmetItem;
import com.zenralix.fansidea.item.custom.ShuttlecockItem;
import com.zenralix.fansidea.item.custom.SmeltReverseCardItem;
import com.zenralix.fansidea.item.custom.SpecialCushionItem;
import com.zenralix.fansidea.item.custom.StackTrilateralChipsItem;
import com.zenralix.fansidea.item.custom.StapleBoxItem;
import com.zenralix.fansidea.item.custom.StapleItem;
import com.zenralix.fansidea.item.custom.StaplerItem;
import com.zenralix.fansidea.item.custom.StructureModel16Item;
import com.zenralix.fansidea.item.custom.SwapReverseCardItem;
import com.zenralix.fansidea.item.custom.ZenraLixItem;
import com.zenralix.fansidea.item.custom.TetoHairItem;
import com.zenralix.fansidea.item.custom.TntShuttlecockItem;
import com.zenralix.fansidea.item.custom.TrilateralChipsHelmetItem;
import com.zenralix.fansidea.item.custom.UpsideDownTorchItem;
import com.zenralix.fansidea.item.custom.WeatherReverseCardItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * The public static fields are the handles other code uses to reach these items; get() on a handle
 * works only once the registry has been built. The subscriber annotation uses the same namespace
 * string as the cake overlay identifier further down.
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaItems {
    /**
     * There is one glass drill per vanilla tool material, seven from wood to netherite, so each
     * drill's tier stats come from ToolMaterial. Like every registration in this class, register
     * only stores the lambda. The lambda runs once, when the item registry is built, and the
     * handle resolves after that.
     */
    public static final DeferredItem<GlassDrillItem> WOODEN_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("wooden_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.WOOD, id));
    public static final DeferredItem<GlassDrillItem> COPPER_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("copper_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.COPPER, id));
    public static final DeferredItem<GlassDrillItem> STONE_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("stone_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.STONE, id));
    public static final DeferredItem<GlassDrillItem> IRON_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("iron_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.IRON, id));
    public static final DeferredItem<GlassDrillItem> GOLDEN_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("golden_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.GOLD, id));
    public static final DeferredItem<GlassDrillItem> DIAMOND_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("diamond_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.DIAMOND, id));
    public static final DeferredItem<GlassDrillItem> NETHERITE_GLASS_DRILL = ZenraLixFansIdea.ITEMS.register("netherite_glass_drill", (id) -> new GlassDrillItem(ToolMaterial.NETHERITE, id));
    /**
     * With a constructor reference, the id goes straight to the StaplerItem constructor; unlike
     * the lambdas that follow, no properties are built here.
     */
    public static final DeferredItem<StaplerItem> STAPLER = ZenraLixFansIdea.ITEMS.register("stapler",StaplerItem::new);
    /**
     * The three staple items differ only in the StaplerContents.StapleType they carry: NORMAL,
     * ENDER and NETHER, in that order.
     */
    public static final DeferredItem<StapleItem> NORMAL_STAPLE = ZenraLixFansIdea.ITEMS.register("normal_staple", (id) -> new StapleItem(StaplerContents.StapleType.NORMAL,id));
    public static final DeferredItem<StapleItem> ENDER_STAPLE = ZenraLixFansIdea.ITEMS.register("ender_staple",(id) -> new StapleItem(StaplerContents.StapleType.ENDER,id));
    public static final DeferredItem<StapleItem> NETHER_STAPLE = ZenraLixFansIdea.ITEMS.register("nether_staple", (id) -> new StapleItem(StaplerContents.StapleType.NETHER,id));
    public static final DeferredItem<StapleBoxItem> STAPLE_BOX = ZenraLixFansIdea.ITEMS.register("staple_box",StapleBoxItem::new);
    public static final DeferredItem<BoundBookItem> BOUND_BOOK = ZenraLixFansIdea.ITEMS.register("bound_book",BoundBookItem::new);
    /**
     * This is a plain food item with 2 nutrition and 0.3 saturation; false means it cannot be
     * eaten on a full hunger bar. Vanilla needs the id on the properties when the Item is
     * constructed, which is why every factory here calls setId with
     * ResourceKey.create(Registries.ITEM, id) before passing the properties on.
     */
    public static final DeferredItem<Item> TRILATERAL_CHIPS = ZenraLixFansIdea.ITEMS.register("trilateral_chips", (id) -> new Item(
            new Item.Properties().food(new FoodProperties(2,0.3f,false)).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Order matters here. humanoidArmor sets armor components, then the later component call
     * replaces the EQUIPPABLE value with a plain head equippable that uses the generic equip
     * sound. If the two calls were swapped, the armor helper's equippable would win instead.
     */
    public static final DeferredItem<TrilateralChipsHelmetItem> TRILATERAL_CHIPS_HELMET = ZenraLixFansIdea.ITEMS.register("trilateral_chips_helmet", (id) -> new TrilateralChipsHelmetItem(
            new Item.Properties().humanoidArmor(TrilateralChipsHelmetItem.TRILATERAL_CHIPS_ARMOR_MATERIAL, ArmorType.HELMET).component(DataComponents.EQUIPPABLE, Equippable.builder(
                    EquipmentSlot.HEAD
            ).setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The triple chips give 6 nutrition, three times the single chip's 2, and 2 saturation instead
     * of 0.3.
     */
    public static final DeferredItem<Item> TRIPLE_TRILATERAL_CHIPS = ZenraLixFansIdea.ITEMS.register("triple_trilateral_chips", (id) -> new Item(
            new Item.Properties().food(new FoodProperties(6,2f,false)).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The stack item has 27 points of durability. Durability already caps the stack at one, and
     * vanilla rejects a damageable item whose stack size is larger, so stacksTo must stay at 1.
     */
    public static final DeferredItem<StackTrilateralChipsItem> STACK_TRILATERAL_CHIPS = ZenraLixFansIdea.ITEMS.register("stack_trilateral_chips", (id) -> new StackTrilateralChipsItem(
            new Item.Properties().stacksTo(1).durability(27).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Chair legs go through registerChairLegItem, one per wood type, ten in all from oak to
     * bamboo. The helper resolves each block handle only when the item is built.
     */
    public static final DeferredItem<ChairLegBlockItem> OAK_CHAIR_LEG =
            registerChairLegItem("oak_chair_leg", ZenraLixFansIdeaBlocks.OAK_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> SPRUCE_CHAIR_LEG =
            registerChairLegItem("spruce_chair_leg", ZenraLixFansIdeaBlocks.SPRUCE_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> BIRCH_CHAIR_LEG =
            registerChairLegItem("birch_chair_leg", ZenraLixFansIdeaBlocks.BIRCH_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> JUNGLE_CHAIR_LEG =
            registerChairLegItem("jungle_chair_leg", ZenraLixFansIdeaBlocks.JUNGLE_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> ACACIA_CHAIR_LEG =
            registerChairLegItem("acacia_chair_leg", ZenraLixFansIdeaBlocks.ACACIA_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> DARK_OAK_CHAIR_LEG =
            registerChairLegItem("dark_oak_chair_leg", ZenraLixFansIdeaBlocks.DARK_OAK_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> MANGROVE_CHAIR_LEG =
            registerChairLegItem("mangrove_chair_leg", ZenraLixFansIdeaBlocks.MANGROVE_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> CHERRY_CHAIR_LEG =
            registerChairLegItem("cherry_chair_leg", ZenraLixFansIdeaBlocks.CHERRY_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> PALE_OAK_CHAIR_LEG =
            registerChairLegItem("pale_oak_chair_leg", ZenraLixFansIdeaBlocks.PALE_OAK_CHAIR_LEG);

    public static final DeferredItem<ChairLegBlockItem> BAMBOO_CHAIR_LEG =
            registerChairLegItem("bamboo_chair_leg", ZenraLixFansIdeaBlocks.BAMBOO_CHAIR_LEG);
    /**
     * Mount glue is an ordinary item limited to stacks of 16.
     */
    public static final DeferredItem<MountGlueItem> MOUNT_GLUE = ZenraLixFansIdea.ITEMS.register("mount_glue", (id) -> new MountGlueItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * This spear is built on the iron tool material. The float arguments are passed unchanged to
     * the vanilla spear setup on the properties.
     */
    public static final DeferredItem<Item> TRILATERAL_CHIPS_SPEAR = ZenraLixFansIdea.ITEMS.register("trilateral_chips_spear", (id) -> new Item(
            new Item.Properties().rarity(Rarity.COMMON)
                    .spear(
                            ToolMaterial.IRON, 0.95F, 0.95F, 0.6F, 2.5F, 11.0F, 6.75F, 5.1F, 11.25F, 4.6F
                    ).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The dyed chips are keyed by DyeColor. The static block below adds one entry for every
     * DyeColor, so get returns null only for a null key, because EnumMap.get treats null as
     * absent.
     */
    public static final Map<DyeColor, DeferredItem<Item>> DYED_TRILATERAL_CHIPS = new EnumMap<>(DyeColor.class);
    static {
        // Registration follows DyeColor.values() order. The name is the color's serialized name
        // plus a suffix; for example, LIGHT_BLUE becomes light_blue_trilateral_chips.
        for (DyeColor color : DyeColor.values()) {
            String name = color.getSerializedName() + "_trilateral_chips";
            // Each dyed variant has the same food values as the plain chips: 2 nutrition, 0.3
            // saturation, not edible when full.
            DeferredItem<Item> item = ZenraLixFansIdea.ITEMS.register(name, (id) -> new Item(
                    new Item.Properties().food(new FoodProperties(2,0.3f,false)).setId(ResourceKey.create(Registries.ITEM, id))
            ));
            DYED_TRILATERAL_CHIPS.put(color, item);
        }
    }
    /**
     * The block is looked up inside the lambda. ZenraLixFansIdeaBlocks.CRYING_TNT only has to be
     * registered by the time items are built, not when this class loads.
     */
    public static final DeferredItem<BlockItem> CRYING_TNT = ZenraLixFansIdea.ITEMS.register("crying_tnt",(id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.CRYING_TNT.get(),new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * COMMAND_TNT, TNT_CAKE, SLOT_CAKE and the similar block items below set nothing but the id,
     * so they keep vanilla defaults such as a stack size of 64.
     */
    public static final DeferredItem<BlockItem> COMMAND_TNT = ZenraLixFansIdea.ITEMS.register("command_tnt", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.COMMAND_TNT.get(),new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> TNT_CAKE = ZenraLixFansIdea.ITEMS.register("tnt_cake", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.TNT_CAKE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> SLOT_CAKE = ZenraLixFansIdea.ITEMS.register("slot_cake", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.SLOT_CAKE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Each color maps to a MiniLegoBlockItem rather than a plain BlockItem, and the static block
     * below adds an entry for every DyeColor.
     */
    public static final Map<DyeColor, DeferredItem<MiniLegoBlockItem>> MINI_LEGOS = new EnumMap<>(DyeColor.class);
    static {
        for (DyeColor color : DyeColor.values()) {
            String name = color.getSerializedName() + "_mini_lego";
            // Unlike the block items above, this lookup into the block map runs now, during class
            // initialization. ZenraLixFansIdeaBlocks.MINI_LEGOS must already hold every DyeColor.
            // Otherwise the captured handle is null and the failure shows up only when the item is
            // built.
            DeferredBlock<MiniLegoBlock> block = ZenraLixFansIdeaBlocks.MINI_LEGOS.get(color);

            // block is the handle captured in the loop above. block.get() runs only when the item
            // is built, so the actual block must be registered by then.
            DeferredItem<MiniLegoBlockItem> item = ZenraLixFansIdea.ITEMS.register(name, (id) -> new MiniLegoBlockItem(
                    block.get(),
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            ));
            // The map stores the item handle rather than the item, so reading MINI_LEGOS is valid
            // at any time, but get() on an entry needs the registry to be built.
            MINI_LEGOS.put(color, item);
        }
    }
    public static final DeferredItem<BlockItem> MOUSE_GLUE_TRAP = ZenraLixFansIdea.ITEMS.register("mouse_glue_trap",(id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> ENDER_TNT = ZenraLixFansIdea.ITEMS.register("ender_tnt", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.ENDER_TNT.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static DeferredItem<BlockItem> POTATO_SERVER = ZenraLixFansIdea.ITEMS.register("potato_server", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.POTATO_SERVER.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> WATER_TRAP = ZenraLixFansIdea.ITEMS.register("water_trap", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.WATER_TRAP.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));

    /**
     * The garlic item is constructed with the GARLIC_CROP block. Eating it gives 2 nutrition and 1
     * saturation and applies GARLIC_SMELL for 600 ticks, which is 30 seconds at 20 ticks per
     * second, at amplifier 0, the effect's first level. The CONSUMABLE component set after food()
     * replaces the one food() installs. The builder keeps its default eating time and sound and
     * adds the effect.
     */
    public static final DeferredItem<GarlicItem> GARLIC = ZenraLixFansIdea.ITEMS.register("garlic", (id) -> new GarlicItem(
            ZenraLixFansIdeaBlocks.GARLIC_CROP.get(),
            new Item.Properties().food(
                    new FoodProperties(2,1f,false)
            ).component(DataComponents.CONSUMABLE, Consumable.builder().onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(
                            ZenraLixFansIdeaEffects.GARLIC_SMELL,600,0
                    ))).build()
            ).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The phone is limited to one per stack.
     */
    public static final DeferredItem<MobilePhoneItem> MOBILE_PHONE = ZenraLixFansIdea.ITEMS.register("mobile_phone", (id) -> new MobilePhoneItem(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * COIN, LIKE, COLLECT and ZENRALIX take only the id, so they use the vanilla default
     * properties.
     */
    public static final DeferredItem<CoinItem> COIN = ZenraLixFansIdea.ITEMS.register("coin", (id) -> new CoinItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<LikeItem> LIKE = ZenraLixFansIdea.ITEMS.register("like", (id) -> new LikeItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<CollectItem> COLLECT = ZenraLixFansIdea.ITEMS.register("collect", (id) -> new CollectItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<ZenraLixItem> ZENRALIX = ZenraLixFansIdea.ITEMS.register("zenralix", (id) -> new ZenraLixItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The spawn egg gets its entity type from the ENTITY_DATA component. The empty CompoundTag
     * adds no further entity fields. ENDER_CREEPER.get() runs inside the factory, so that entity
     * type must be registered before items are built.
     */
    public static final DeferredItem<Item> ENDER_CREEPER_SPAWN_EGG = ZenraLixFansIdea.ITEMS.register("ender_creeper_spawn_egg",(id) -> new SpawnEggItem(
            new Item.Properties().component(DataComponents.ENTITY_DATA, TypedEntityData.of(ZenraLixFansIdeaEntities.ENDER_CREEPER.get(),new CompoundTag())).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The eye item is limited to stacks of 16.
     */
    public static final DeferredItem<EyeOfEnderCreeperItem> EYE_OF_ENDER_CREEPER = ZenraLixFansIdea.ITEMS.register("eye_of_ender_creeper",(id) -> new EyeOfEnderCreeperItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));

    /**
     * The sword's properties, id included, come from the static factory
     * EnderShadowSwordItem.createProperties, which receives the id directly.
     */
    public static final DeferredItem<EnderShadowSwordItem> ENDER_SHADOW_SWORD = ZenraLixFansIdea.ITEMS.register("ender_shadow_sword", (id) -> new EnderShadowSwordItem(
            EnderShadowSwordItem.createProperties(id)
    ));
    /**
     * The bow has 384 durability, the same value as the vanilla bow.
     */
    public static final DeferredItem<EnderShadowBowItem> ENDER_SHADOW_BOW = ZenraLixFansIdea.ITEMS.register("ender_shadow_bow",(id) -> new EnderShadowBowItem(
            new Item.Properties().durability(384).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The cake can be worn on the head. While it is worn, the texture
     * tanglanfansidea:misc/cake_in_face is drawn over the camera. Swappable lets using it from the
     * hand swap it with the current head item. Stacks hold up to 16.
     */
    public static final DeferredItem<CakeInFaceItem> CAKE_IN_FACE = ZenraLixFansIdea.ITEMS.register("cake_in_face", (id) -> new CakeInFaceItem(
            new Item.Properties().stacksTo(16).component(DataComponents.EQUIPPABLE, Equippable.builder(
                    EquipmentSlot.HEAD
            ).setCameraOverlay(Identifier.fromNamespaceAndPath("tanglanfansidea","misc/cake_in_face")).setSwappable(true).setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The baguette is both food and a weapon. It gives 3 nutrition and 3 saturation, can be eaten
     * even when full, and takes 1.6 seconds to eat. In the main hand it adds 4 attack damage to
     * the player's base 1, for 5 in total, and -2.4 attack speed to the base 4, for 1.6 attacks
     * per second. The vanilla base modifier ids make these replace the base values shown in the
     * tooltip instead of stacking as extra bonuses. Durability 15 keeps it at one per stack.
     */
    public static final DeferredItem<BaguetteItem> BAGUETTE = ZenraLixFansIdea.ITEMS.register("baguette", (id) -> new BaguetteItem(
            new Item.Properties().stacksTo(1).durability(15).food(new FoodProperties(3,3f,true)).component(DataComponents.CONSUMABLE, Consumable.builder().consumeSeconds(1.6F).sound(SoundEvents.GENERIC_EAT).build()).attributes(ItemAttributeModifiers.builder().add(
                    Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 4.0F,AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED,
                            new AttributeModifier(Item.BASE_ATTACK_SPEED_ID,(double)-2.4F,AttributeModifier.Operation.ADD_VALUE),
                            EquipmentSlotGroup.MAINHAND).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The two hair items have the same properties: a swappable head equippable with the generic
     * equip sound, one per stack. They differ only in their registry name.
     */
    public static final DeferredItem<TetoHairItem> TETO_HAIR = ZenraLixFansIdea.ITEMS.register("teto_hair", (id) -> new TetoHairItem(
            new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE, Equippable.builder(
                    EquipmentSlot.HEAD
            ).setSwappable(true).setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<TetoHairItem> TETO_HAIR_HALF = ZenraLixFansIdea.ITEMS.register("teto_hair_half", (id) -> new TetoHairItem(
            new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE, Equippable.builder(
                    EquipmentSlot.HEAD
            ).setSwappable(true).setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * This works the same way as the ender creeper egg, but the entity type comes from TETO,
     * resolved when the item is built.
     */
    public static final DeferredItem<Item> TETO_SPAWN_EGG = ZenraLixFansIdea.ITEMS.register("teto_spawn_egg", (id) -> new SpawnEggItem(
            new Item.Properties().component(DataComponents.ENTITY_DATA, TypedEntityData.of(ZenraLixFansIdeaEntities.TETO.get(),new CompoundTag())).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<HighFlowArrowItem> HIGH_FLOW_ARROW = ZenraLixFansIdea.ITEMS.register("high_flow_arrow", (id) -> new HighFlowArrowItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * ENDER_BOAT.get() resolves the boat's entity type inside the factory, so the entity must be
     * registered before items are built. Every boat item in this class stacks to one.
     */
    public static final DeferredItem<BoatItem> ENDER_BOAT = ZenraLixFansIdea.ITEMS.register("ender_boat", (id) -> new BoatItem(
            ZenraLixFansIdeaEntities.ENDER_BOAT.get(),
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));

    /**
     * The three maps share CrackedBoatMaterial keys. Each material gets a whole cracked boat, a
     * head piece and a tail piece, all filled by the static block below.
     */
    public static final Map<CrackedBoatMaterial, DeferredItem<BoatItem>> CRACKED_BOATS =
            new EnumMap<>(CrackedBoatMaterial.class);

    public static final Map<CrackedBoatMaterial, DeferredItem<BoatItem>> CRACKED_BOAT_HEADS =
            new EnumMap<>(CrackedBoatMaterial.class);

    public static final Map<CrackedBoatMaterial, DeferredItem<BoatItem>> CRACKED_BOAT_TAILS =
            new EnumMap<>(CrackedBoatMaterial.class);

    static {
        // Each material registers three items in a fixed order: whole boat, head, tail. The names
        // use the material's woodName followed by _cracked_boat, _cracked_boat_head or
        // _cracked_boat_tail.
        for (CrackedBoatMaterial cbm : CrackedBoatMaterial.values()) {
            // getCrackedBoat is called inside the factory and its result goes straight to
            // BoatItem. The per-material entity lookup therefore happens when the item is built,
            // not while this class loads.
            CRACKED_BOATS.put(cbm, ZenraLixFansIdea.ITEMS.register(cbm.woodName()+"_cracked_boat", (id) -> new BoatItem(
                    ZenraLixFansIdeaEntities.getCrackedBoat(cbm),
                    new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
            )));
            CRACKED_BOAT_HEADS.put(cbm, ZenraLixFansIdea.ITEMS.register(cbm.woodName()+"_cracked_boat_head", (id) -> new BoatItem(
                    ZenraLixFansIdeaEntities.getCrackedBoatHead(cbm),
                    new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
            )));
            CRACKED_BOAT_TAILS.put(cbm, ZenraLixFansIdea.ITEMS.register(cbm.woodName()+"_cracked_boat_tail", (id) -> new BoatItem(
                    ZenraLixFansIdeaEntities.getCrackedBoatTail(cbm),
                    new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
            )));
        }
    }

    /**
     * There is one sinking boat item per SinkingBoatMaterial. The static block below adds a key
     * for every constant.
     */
    public static final Map<SinkingBoatMaterial, DeferredItem<BoatItem>> SINKING_BOATS =
            new EnumMap<>(SinkingBoatMaterial.class);

    static {
        for (SinkingBoatMaterial sbm : SinkingBoatMaterial.values()) {
            // The name is the material's materialName with _boat appended.
            SINKING_BOATS.put(sbm, ZenraLixFansIdea.ITEMS.register(sbm.materialName()+"_boat", (id) -> {
                Item.Properties props = new Item.Properties().stacksTo(1);
                // fireResistant changes props in place and its return value is ignored, so the
                // flag must be set before setId and construction. Only the NETHERITE material gets
                // it, which keeps that boat item from burning in fire or lava.
                if (sbm == SinkingBoatMaterial.NETHERITE) props.fireResistant();
                return new BoatItem(ZenraLixFansIdeaEntities.getSinkingBoat(sbm), props.setId(ResourceKey.create(Registries.ITEM, id)));
            }));
        }
    }
    /**
     * The assembled boat uses its own item class but passes the same arguments a BoatItem would
     * take: the entity type, resolved at build time, and single-stack properties.
     */
    public static final DeferredItem<AssembledBoatItem> ASSEMBLED_BOAT = ZenraLixFansIdea.ITEMS.register("assembled_boat",(id) -> new AssembledBoatItem(
            ZenraLixFansIdeaEntities.ASSEMBLED_BOAT.get(),
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BoatItem> TURNED_BOAT = ZenraLixFansIdea.ITEMS.register("turned_boat", (id) -> new BoatItem(
            ZenraLixFansIdeaEntities.TURNED_BOAT.get(),
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The fan disk is limited to stacks of 16.
     */
    public static final DeferredItem<FanDiskItem> FAN_DISK = ZenraLixFansIdea.ITEMS.register("fan_disk", (id) -> new FanDiskItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The five fan blades go from copper to netherite, with the first argument rising 1.0, 2.0,
     * 3.0, 4.0, 5.0 alongside the matching FanBladeStats constant.
     */
    public static final DeferredItem<FanBladeItem> COPPER_FAN_BLADE = ZenraLixFansIdea.ITEMS.register("copper_fan_blade", (id) -> new FanBladeItem(
            1.0f,FanBladeStats.COPPER,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<FanBladeItem> IRON_FAN_BLADE = ZenraLixFansIdea.ITEMS.register("iron_fan_blade",(id) -> new FanBladeItem(
            2.0f,FanBladeStats.IRON,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<FanBladeItem> GOLDEN_FAN_BLADE = ZenraLixFansIdea.ITEMS.register("golden_fan_blade",(id) -> new FanBladeItem(
            3.0f,FanBladeStats.GOLD,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<FanBladeItem> DIAMOND_FAN_BLADE = ZenraLixFansIdea.ITEMS.register("diamond_fan_blade",(id) -> new FanBladeItem(
            4.0f,FanBladeStats.DIAMOND,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<FanBladeItem> NETHERITE_FAN_BLADE = ZenraLixFansIdea.ITEMS.register("netherite_fan_blade",(id) -> new FanBladeItem(
            5.0f,FanBladeStats.NETHERITE,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * stacksTo(64) matches the vanilla default stack size, so this registration behaves like one
     * with only an id.
     */
    public static final DeferredItem<EntityFigureItem> ENTITY_FIGURE = ZenraLixFansIdea.ITEMS.register("entity_figure", (id) -> new EntityFigureItem(
            new Item.Properties().stacksTo(64).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Both shuttlecocks stack to 16; the TNT variant uses its own item class.
     */
    public static final DeferredItem<ShuttlecockItem> SHUTTLECOCK = ZenraLixFansIdea.ITEMS.register("shuttlecock", (id) -> new ShuttlecockItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<TntShuttlecockItem> TNT_SHUTTLECOCK = ZenraLixFansIdea.ITEMS.register("tnt_shuttlecock", (id) -> new TntShuttlecockItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The battledore is limited to one per stack.
     */
    public static final DeferredItem<BattledoreItem> BATTLEDORE = ZenraLixFansIdea.ITEMS.register("battledore", (id) -> new BattledoreItem(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The air pump has 64 durability, which also keeps it at one per stack.
     */
    public static final DeferredItem<AirPumpItem> AIR_PUMP = ZenraLixFansIdea.ITEMS.register("air_pump", (id) -> new AirPumpItem(
            new Item.Properties().stacksTo(1).durability(64).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The rope is limited to stacks of 16.
     */
    public static final DeferredItem<BalloonRopeItem> BALLOON_ROPE = ZenraLixFansIdea.ITEMS.register("balloon_rope", (id) -> new BalloonRopeItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The colored health cards go through registerColoredHealthCard, one per color: red, yellow,
     * blue and green. Each has 8 durability.
     */
    public static final DeferredItem<ColoredHealthReverseCardItem> RED_HEALTH_REVERSE_CARD = registerColoredHealthCard("red_health_reverse_card",DyeColor.RED);
    public static final DeferredItem<ColoredHealthReverseCardItem> YELLOW_HEALTH_REVERSE_CARD = registerColoredHealthCard("yellow_health_reverse_card",DyeColor.YELLOW);
    public static final DeferredItem<ColoredHealthReverseCardItem> BLUE_HEALTH_REVERSE_CARD = registerColoredHealthCard("blue_health_reverse_card",DyeColor.BLUE);
    public static final DeferredItem<ColoredHealthReverseCardItem> GREEN_HEALTH_REVERSE_CARD = registerColoredHealthCard("green_health_reverse_card",DyeColor.GREEN);
    /**
     * The four-color card passes null as its color, while the other cards each pass their single
     * DyeColor.
     */
    public static final DeferredItem<ColoredHealthReverseCardItem> FOUR_COLOR_HEALTH_REVERSE_CARD = registerColoredHealthCard("four_color_health_reverse_card",null);
    /**
     * The two white cards share a class and properties, stacks of 16, and differ only by registry
     * name.
     */
    public static final DeferredItem<BlankCardItem> WHITE_UNO_CARD = ZenraLixFansIdea.ITEMS.register("white_uno_card", (id) -> new BlankCardItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlankCardItem> WHITE_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("white_uno_reverse_card", (id) -> new BlankCardItem(
            new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Each reverse card holds one per stack, and its durability sets how many uses it has: health,
     * nature and swap have 8, smelt and weather have 10, gravity has 20.
     */
    public static final DeferredItem<HealthReverseCardItem> HEALTH_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("health_uno_reverse_card",(id) -> new HealthReverseCardItem(
            new Item.Properties().stacksTo(1).durability(8).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<NatureReverseCardItem> NATURE_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("nature_uno_reverse_card",(id) -> new NatureReverseCardItem(
            new Item.Properties().stacksTo(1).durability(8).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<SmeltReverseCardItem> SMELT_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("smelt_uno_reverse_card",(id) -> new SmeltReverseCardItem(
            new Item.Properties().stacksTo(1).durability(10).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<SwapReverseCardItem> SWAP_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("swap_uno_reverse_card",(id) -> new SwapReverseCardItem(
            new Item.Properties().stacksTo(1).durability(8).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<WeatherReverseCardItem> WEATHER_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("weather_uno_reverse_card",(id) -> new WeatherReverseCardItem(
            new Item.Properties().stacksTo(1).durability(10).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<GravityReverseCardItem> GRAVITY_UNO_REVERSE_CARD = ZenraLixFansIdea.ITEMS.register("gravity_uno_reverse_card",(id) -> new GravityReverseCardItem(
            new Item.Properties().stacksTo(1).durability(20).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The apple gives 4 nutrition and 0.3 saturation. It applies PING_PLAYER for 600 ticks, 30
     * seconds, at amplifier 0. The custom CONSUMABLE component replaces the one food() installs,
     * the same way as for garlic.
     */
    public static final DeferredItem<PingAppleItem> PING_APPLE = ZenraLixFansIdea.ITEMS.register("ping_apple", (id) -> new PingAppleItem(
            new Item.Properties().food(new FoodProperties(4,0.3f,false)).component(DataComponents.CONSUMABLE, Consumable.builder().onConsume(new ApplyStatusEffectsConsumeEffect(
                    new MobEffectInstance(ZenraLixFansIdeaEffects.PING_PLAYER,600,0))
            ).build()).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * There is one liquid soap per DyeColor. The static block adds a key for every color, and the
     * map holds handles, so no item exists until the registry is built.
     */
    public static final Map<DyeColor, DeferredItem<LiquidSoapItem>> SOAP_LIQUIDS = new EnumMap<>(DyeColor.class);
    static {
        for (DyeColor color : DyeColor.values()) {
            String name = color.getSerializedName() + "_liquid_soap";

            // The lambda captures the loop's color, which is effectively final for each iteration,
            // so each factory passes its own DyeColor to LiquidSoapItem. Each soap is single-stack
            // with 50 durability.
            DeferredItem<LiquidSoapItem> item = ZenraLixFansIdea.ITEMS.register(name, id ->
                    new LiquidSoapItem(
                            color,
                            new Item.Properties().stacksTo(1).durability(50).setId(ResourceKey.create(Registries.ITEM, id))
                    )
            );
            SOAP_LIQUIDS.put(color, item);
        }
    }

    /**
     * This field must come after the static block that fills SOAP_LIQUIDS, because static
     * initializers run in source order. Declared above SOAP_LIQUIDS, the map would still be null
     * and throw. Declared between the map and the block, get would return null from the
     * still-empty map.
     */
    public static final DeferredItem<LiquidSoapItem> WHITE_LIQUID_SOAP =
            SOAP_LIQUIDS.get(DyeColor.WHITE);
    /**
     * The bubble wand and bubble gun are each limited to one per stack.
     */
    public static final DeferredItem<BubbleWandItem> BUBBLE_WAND = ZenraLixFansIdea.ITEMS.register("bubble_wand",(id) -> new BubbleWandItem(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BubbleGunItem> BUBBLE_GUN = ZenraLixFansIdea.ITEMS.register("bubble_gun",(id) -> new BubbleGunItem(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Basins go through registerBasinItem, which sets the durability given here. Iron has 300,
     * each copper stage 250, gold 100, diamond 600 and netherite 800.
     */
    public static final DeferredItem<BasinBlockItem> IRON_BASIN =
            registerBasinItem("iron_basin", ZenraLixFansIdeaBlocks.IRON_BASIN, 300);

    public static final DeferredItem<BasinBlockItem> COPPER_BASIN =
            registerBasinItem("copper_basin", ZenraLixFansIdeaBlocks.COPPER_BASIN, 250);

    public static final DeferredItem<BasinBlockItem> EXPOSED_COPPER_BASIN =
            registerBasinItem("exposed_copper_basin", ZenraLixFansIdeaBlocks.EXPOSED_COPPER_BASIN, 250);

    public static final DeferredItem<BasinBlockItem> WEATHERED_COPPER_BASIN =
            registerBasinItem("weathered_copper_basin", ZenraLixFansIdeaBlocks.WEATHERED_COPPER_BASIN, 250);

    public static final DeferredItem<BasinBlockItem> OXIDIZED_COPPER_BASIN =
            registerBasinItem("oxidized_copper_basin", ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_BASIN, 250);

    public static final DeferredItem<BasinBlockItem> GOLDEN_BASIN =
            registerBasinItem("golden_basin", ZenraLixFansIdeaBlocks.GOLDEN_BASIN, 100);

    public static final DeferredItem<BasinBlockItem> DIAMOND_BASIN =
            registerBasinItem("diamond_basin", ZenraLixFansIdeaBlocks.DIAMOND_BASIN, 600);

    public static final DeferredItem<BasinBlockItem> NETHERITE_BASIN =
            registerBasinItem("netherite_basin", ZenraLixFansIdeaBlocks.NETHERITE_BASIN, 800);
    /**
     * Only white, green, red and gray fuses exist, so FUSES.get for any other color returns null.
     * ZenraLixFansIdeaBlocks.FUSES must hold a block for each of these four.
     */
    public static final Map<DyeColor, DeferredItem<BlockItem>> FUSES = new EnumMap<>(DyeColor.class);
    static {
        // The loop covers exactly these four colors, in this order. That list decides both which
        // fuse items exist and their registration order.
        for (DyeColor color : List.of(
                DyeColor.WHITE,
                DyeColor.GREEN,
                DyeColor.RED,
                DyeColor.GRAY
        )) {
            String name = color.getSerializedName() + "_fuse";

            // FUSES.get(color) here reads the block map, not this item map. Because the call sits
            // inside the factory, that block map is read when the item is built. A color with no
            // block entry would throw at that point.
            DeferredItem<BlockItem> item = ZenraLixFansIdea.ITEMS.register(name, id ->
                    new BlockItem(
                            ZenraLixFansIdeaBlocks.FUSES.get(color).get(),
                            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
                    )
            );
            FUSES.put(color, item);
        }
    }
    /**
     * Both firecracker items start with the custom FIRECRACKER_EXPLOSION_LEVEL component at 1. The
     * component type is resolved with get() inside the factory, so it must be registered before
     * items are built. The unlit firecracker stacks to 64 and the burning one to 1.
     */
    public static final DeferredItem<FirecrackerItem> FIRECRACKER = ZenraLixFansIdea.ITEMS.register("firecracker",(id) -> new FirecrackerItem(
            new Item.Properties().stacksTo(64).component(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(),1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BurningFirecrackerItem> BURNING_FIRECRACKER = ZenraLixFansIdea.ITEMS.register("burning_firecracker", (id) -> new BurningFirecrackerItem(
            new Item.Properties().stacksTo(1).component(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(),1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The region selector and the structure model are each limited to one per stack.
     */
    public static final DeferredItem<RegionSelector16Item> REGION_SELECTOR_16 = ZenraLixFansIdea.ITEMS.register("region_selector_16",(id) -> new RegionSelector16Item(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<StructureModel16Item> STRUCTURE_MODEL_16 = ZenraLixFansIdea.ITEMS.register("structure_model_16", (id) -> new StructureModel16Item(
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * This works like the other boat items: single-stack, with the UPSIDE_DOWN_BOAT entity type
     * resolved at build time.
     */
    public static final DeferredItem<BoatItem> UPSIDE_DOWN_BOAT = ZenraLixFansIdea.ITEMS.register("upside_down_boat", (id) -> new BoatItem(
            ZenraLixFansIdeaEntities.UPSIDE_DOWN_BOAT.get(),
            new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> BOAT_FISH_TNT = ZenraLixFansIdea.ITEMS.register("boat_fish_tnt",(id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.get(),new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The lottery ticket and the blind box take only an id, so they keep default properties; the
     * lottery station below is a plain block item.
     */
    public static final DeferredItem<LotteryItem> LOTTERY = ZenraLixFansIdea.ITEMS.register("lottery",(id) -> new LotteryItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<LotteryBlindBoxItem> LOTTERY_BLIND_BOX = ZenraLixFansIdea.ITEMS.register("lottery_blind_box",(id) -> new LotteryBlindBoxItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    public static final DeferredItem<BlockItem> LOTTERY_STATION = ZenraLixFansIdea.ITEMS.register("lottery_station", (id) -> new BlockItem(
            ZenraLixFansIdeaBlocks.LOTTERY_STATION.get(),new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The item has 64 durability, the same as vanilla flint and steel.
     */
    public static final DeferredItem<BlockFireworkFlintAndSteelItem> BLOCK_FIREWORK_FLINT_AND_STEEL = ZenraLixFansIdea.ITEMS.register("block_firework_flint_and_steel", (id) -> new BlockFireworkFlintAndSteelItem(
            new Item.Properties().durability(64).setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The pickaxe uses netherite stats with a damage baseline of 1 and an attack speed modifier of
     * -2.8. With the player's base of 4, that gives 1.2 attacks per second. fireResistant keeps
     * the dropped item from burning in fire or lava.
     */
    public static final DeferredItem<OreHatingPickaxeItem> ORE_HATING_PICKAXE = ZenraLixFansIdea.ITEMS.register("ore_hating_pickaxe",(id) -> new OreHatingPickaxeItem(
            new Item.Properties().pickaxe(ToolMaterial.NETHERITE,1f,-2.8f).fireResistant().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * Assembled helmets go through registerAssembledHelmet, one per vanilla armor material. The
     * boolean makes only the netherite helmet fire resistant.
     */
    public static final DeferredItem<AssembledHelmetItem> COPPER_ASSEMBLED_HELMET =
            registerAssembledHelmet("copper_assembled_helmet", ArmorMaterials.COPPER, false);

    public static final DeferredItem<AssembledHelmetItem> IRON_ASSEMBLED_HELMET =
            registerAssembledHelmet("iron_assembled_helmet", ArmorMaterials.IRON, false);

    public static final DeferredItem<AssembledHelmetItem> GOLDEN_ASSEMBLED_HELMET =
            registerAssembledHelmet("golden_assembled_helmet", ArmorMaterials.GOLD, false);

    public static final DeferredItem<AssembledHelmetItem> DIAMOND_ASSEMBLED_HELMET =
            registerAssembledHelmet("diamond_assembled_helmet", ArmorMaterials.DIAMOND, false);

    public static final DeferredItem<AssembledHelmetItem> NETHERITE_ASSEMBLED_HELMET =
            registerAssembledHelmet("netherite_assembled_helmet", ArmorMaterials.NETHERITE, true);
    /**
     * The extension module takes only its id.
     */
    public static final DeferredItem<HelmetExtensionModuleItem> HELMET_EXTENSION_MODULE =
            ZenraLixFansIdea.ITEMS.register("helmet_extension_module", (id -> new HelmetExtensionModuleItem(
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )));
    public static final DeferredItem<BlockItem> HELMET_ASSEMBLY_TABLE =
            ZenraLixFansIdea.ITEMS.register("helmet_assembly_table", id ->
                    new BlockItem(
                            ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get(),
                            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
                    ));
    /**
     * The anvil hat is a single-stack item worn on the head. It is swappable and plays the generic
     * equip sound, and it has no armor material.
     */
    public static final DeferredItem<AnvilHatItem> ANVIL_HAT =
            ZenraLixFansIdea.ITEMS.register("anvil_hat", id ->
                    new AnvilHatItem(
                            new Item.Properties()
                                    .stacksTo(1)
                                    .component(
                                            DataComponents.EQUIPPABLE,
                                            Equippable.builder(EquipmentSlot.HEAD)
                                                    .setSwappable(true)
                                                    .setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC)
                                                    .build()
                                    )
                                    .setId(ResourceKey.create(Registries.ITEM, id))
                    )
            );
    /**
     * The safety helmet is set up like the anvil hat but has 120 durability, so it can wear out.
     */
    public static final DeferredItem<SafetyHelmetItem> SAFETY_HELMET =
            ZenraLixFansIdea.ITEMS.register("safety_helmet", id ->
                    new SafetyHelmetItem(
                            new Item.Properties()
                                    .stacksTo(1)
                                    .durability(120)
                                    .component(
                                            DataComponents.EQUIPPABLE,
                                            Equippable.builder(EquipmentSlot.HEAD)
                                                    .setSwappable(true)
                                                    .setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC)
                                                    .build()
                                    )
                                    .setId(ResourceKey.create(Registries.ITEM, id))
                    )
            );
    /**
     * The four cushion families are each keyed by DyeColor and filled together in the static block
     * below.
     */
    public static final Map<DyeColor, DeferredItem<SpecialCushionItem>> CONTAINER_CUSHIONS = new EnumMap<>(DyeColor.class);
    public static final Map<DyeColor, DeferredItem<SpecialCushionItem>> TNT_CUSHIONS = new EnumMap<>(DyeColor.class);
    public static final Map<DyeColor, DeferredItem<SpecialCushionItem>> POSE_CUSHIONS = new EnumMap<>(DyeColor.class);
    public static final Map<DyeColor, DeferredItem<SpecialCushionItem>> CAPTURE_CUSHIONS = new EnumMap<>(DyeColor.class);
    static {
        // Each color registers four items, one per family, so the 16 vanilla dye colors make 64
        // cushion items. The RGB kind is not part of this loop.
        for (DyeColor color : DyeColor.values()) {
            CONTAINER_CUSHIONS.put(color, registerCushion(color, CushionKind.CONTAINER));
            TNT_CUSHIONS.put(color, registerCushion(color, CushionKind.TNT));
            POSE_CUSHIONS.put(color, registerCushion(color, CushionKind.POSE));
            CAPTURE_CUSHIONS.put(color, registerCushion(color, CushionKind.CAPTURE));
        }
    }
    /**
     * The RGB cushion is a single item, not a map. It starts with WHITE as its CUSHION_COLOR and
     * links to the RGB_CUSHION entity handle. getCushion returns it for the RGB kind whatever
     * color is asked for.
     */
    public static final DeferredItem<SpecialCushionItem> RGB_CUSHION = ZenraLixFansIdea.ITEMS.register("rgb_cushion",
            id -> new SpecialCushionItem(
                    new Item.Properties().stacksTo(16)
                            .component(DataComponents.CUSHION_COLOR, DyeColor.WHITE)
                            .setId(ResourceKey.create(Registries.ITEM, id)),
                    ZenraLixFansIdeaEntities.RGB_CUSHION
            )
    );
    /**
     * Registers one cushion with its color stored in the CUSHION_COLOR component. The entity
     * passed on is a handle, not get(), so this class resolves no entity type while building
     * cushions.
     */
    private static DeferredItem<SpecialCushionItem> registerCushion(DyeColor color, CushionKind kind) {

        // The name is the color's name, then the kind's serializedName, then _cushion, each part
        // joined by an underscore.
        String name = color.getName() + "_" + kind.serializedName() + "_cushion";

        return ZenraLixFansIdea.ITEMS.register(name, id ->
                new SpecialCushionItem(
                        new Item.Properties()
                                .stacksTo(16)
                                .component(DataComponents.CUSHION_COLOR, color)
                                .setId(ResourceKey.create(Registries.ITEM, id)),
                        switch (kind) {
                            // A switch expression with no default compiles only if it covers every
                            // CushionKind constant. Adding a kind therefore forces a new case here
                            // and in getCushion.
                            case CONTAINER -> ZenraLixFansIdeaEntities.CONTAINER_CUSHION;
                            case TNT -> ZenraLixFansIdeaEntities.TNT_CUSHION;
                            case POSE -> ZenraLixFansIdeaEntities.POSE_CUSHION;
                            case CAPTURE -> ZenraLixFansIdeaEntities.CAPTURE_CUSHION;
                            case RGB -> ZenraLixFansIdeaEntities.RGB_CUSHION;
                        }
                )
        );
    }
    /**
     * Maps a kind and color to the cushion's item handle. For the four colored kinds it reads the
     * matching map, which has every DyeColor, so the result is null only when color is null. The
     * switch is exhaustive and has no default.
     */
    public static DeferredItem<? extends Item> getCushion(CushionKind kind, DyeColor color) {
        return switch (kind) {
            case CONTAINER -> CONTAINER_CUSHIONS.get(color);
            case TNT -> TNT_CUSHIONS.get(color);
            case POSE -> POSE_CUSHIONS.get(color);
            case CAPTURE -> CAPTURE_CUSHIONS.get(color);
            // For the RGB kind the color argument is ignored and the single RGB_CUSHION handle is
            // returned.
            case RGB -> RGB_CUSHION;
        };
    }
    /**
     * Builds a helmet from a vanilla armor material. The material and flag are captured by the
     * factory and used only when the item is built.
     */
    private static DeferredItem<AssembledHelmetItem> registerAssembledHelmet(String name, ArmorMaterial armorType,boolean fireResistant) {
            return ZenraLixFansIdea.ITEMS.register(name, (id) -> {
                Item.Properties properties = new Item.Properties().humanoidArmor(
                        armorType,ArmorType.HELMET).setId(ResourceKey.create(Registries.ITEM, id)
                );
                // fireResistant mutates the Properties that were already given their id, and the
                // same object is then passed to the constructor, so the flag takes effect without
                // reassignment.
                if (fireResistant) properties.fireResistant();
                return new AssembledHelmetItem(properties);
            });
        }
    /**
     * All colored health cards share these properties: one per stack and 8 durability. The
     * DyeColor, which may be null, is passed on to the card's constructor.
     */
    private static DeferredItem<ColoredHealthReverseCardItem> registerColoredHealthCard(String name, DyeColor dyeColor) {
        return ZenraLixFansIdea.ITEMS.register(name, (id) -> new ColoredHealthReverseCardItem(
            new Item.Properties().stacksTo(1).durability(8).setId(ResourceKey.create(Registries.ITEM, id)),dyeColor
        ));
    }
    /**
     * Pairs a standing block with a wall block in one item. Both handles are resolved inside the
     * factory, so both blocks must be registered before items are built.
     */
    private static DeferredItem<StandingAndWallBlockItem> registerTorchItem(
            String name,
            DeferredBlock<? extends Block> standingBlock,
            DeferredBlock<? extends Block> wallBlock
    ) {
        // Direction.DOWN is the side the standing block attaches to, so the standing variant is
        // placed against the floor and the wall block against sides. The upside-down torch further
        // down passes UP instead.
        return ZenraLixFansIdea.ITEMS.register(name,
                id -> new StandingAndWallBlockItem(
                        standingBlock.get(),
                        wallBlock.get(),
                        Direction.DOWN,
                        new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
                )
        );
    }
    /**
     * TNT, furnace and mob torches write out the same construction as registerTorchItem instead of
     * calling it. The firework and hot torches below also need extra components or a subclass.
     */
    public static final DeferredItem<StandingAndWallBlockItem> TNT_TORCH = ZenraLixFansIdea.ITEMS.register(
            "tnt_torch",
            id -> new StandingAndWallBlockItem(
                    ZenraLixFansIdeaBlocks.TNT_TORCH.get(),
                    ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get(),
                    Direction.DOWN,
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )
    );
    public static final DeferredItem<StandingAndWallBlockItem> FURNACE_TORCH = ZenraLixFansIdea.ITEMS.register(
            "furnace_torch",
            id -> new StandingAndWallBlockItem(
                    ZenraLixFansIdeaBlocks.FURNACE_TORCH.get(),
                    ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get(),
                    Direction.DOWN,
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )
    );
    public static final DeferredItem<StandingAndWallBlockItem> MOB_TORCH = ZenraLixFansIdea.ITEMS.register(
            "mob_torch",
            id -> new StandingAndWallBlockItem(
                    ZenraLixFansIdeaBlocks.MOB_TORCH.get(),
                    ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get(),
                    Direction.DOWN,
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )
    );
    /**
     * Fireworks(1, List.of()) gives the item a flight duration of 1 and no explosions.
     */
    public static final DeferredItem<StandingAndWallBlockItem> FIREWORK_TORCH = ZenraLixFansIdea.ITEMS.register(
            "firework_torch",
            id -> new StandingAndWallBlockItem(
                    ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(),
                    ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get(),
                    Direction.DOWN,
                    new Item.Properties().component(DataComponents.FIREWORKS,new Fireworks(1,List.of())).setId(ResourceKey.create(Registries.ITEM, id))
            )
    );
    /**
     * The hot torch uses HotTorchItem but passes the same standing block, wall block and DOWN
     * direction arguments as the other torches.
     */
    public static final DeferredItem<HotTorchItem> HOT_TORCH = ZenraLixFansIdea.ITEMS.register(
            "hot_torch",
            id -> new HotTorchItem(
                    ZenraLixFansIdeaBlocks.HOT_TORCH.get(),
                    ZenraLixFansIdeaBlocks.HOT_WALL_TORCH.get(),
                    Direction.DOWN,
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )
    );

    /**
     * The remaining plain torches, including the three copper stages, use registerTorchItem, which
     * fills in Direction.DOWN and an id-only Properties.
     */
    public static final DeferredItem<StandingAndWallBlockItem> RGB_TORCH =
            registerTorchItem("rgb_torch",
                    ZenraLixFansIdeaBlocks.RGB_TORCH,
                    ZenraLixFansIdeaBlocks.RGB_WALL_TORCH);

    public static final DeferredItem<StandingAndWallBlockItem> SMALL_TORCH =
            registerTorchItem("small_torch",
                    ZenraLixFansIdeaBlocks.SMALL_TORCH,
                    ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH);

    public static final DeferredItem<StandingAndWallBlockItem> TALL_TORCH =
            registerTorchItem("tall_torch",
                    ZenraLixFansIdeaBlocks.TALL_TORCH,
                    ZenraLixFansIdeaBlocks.TALL_WALL_TORCH);

    public static final DeferredItem<StandingAndWallBlockItem> MICROSOFT_TORCH =
            registerTorchItem("microsoft_torch",
                    ZenraLixFansIdeaBlocks.MICROSOFT_TORCH,
                    ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH);

    /**
     * Direction.UP makes the standing variant attach to the block above instead of below. The wall
     * variant still covers the sides.
     */
    public static final DeferredItem<UpsideDownTorchItem> UPSIDE_DOWN_TORCH = ZenraLixFansIdea.ITEMS.register(
            "upside_down_torch",
            id -> new UpsideDownTorchItem(
                    ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get(),
                    ZenraLixFansIdeaBlocks.UPSIDE_DOWN_WALL_TORCH.get(),
                    Direction.UP,
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            )
    );
    public static final DeferredItem<StandingAndWallBlockItem> EXPOSED_COPPER_TORCH =
            registerTorchItem("exposed_copper_torch",
                    ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH,
                    ZenraLixFansIdeaBlocks.EXPOSED_COPPER_WALL_TORCH);

    public static final DeferredItem<StandingAndWallBlockItem> WEATHERED_COPPER_TORCH =
            registerTorchItem("weathered_copper_torch",
                    ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH,
                    ZenraLixFansIdeaBlocks.WEATHERED_COPPER_WALL_TORCH);

    public static final DeferredItem<StandingAndWallBlockItem> OXIDIZED_COPPER_TORCH =
            registerTorchItem("oxidized_copper_torch",
                    ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_TORCH,
                    ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH);
    /**
     * The burner is a single-stack block item. useBlockDescriptionPrefix makes its translation key
     * use the block prefix instead of the item prefix, so it shares its name with the block.
     */
    public static final DeferredItem<AlcoholBurnerItem> ALCOHOL_BURNER = ZenraLixFansIdea.ITEMS.register("alcohol_burner", (id) -> new AlcoholBurnerItem(
            ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get(),
            new Item.Properties().stacksTo(1).useBlockDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, id))
    ));
    /**
     * The cap takes only its id.
     */
    public static final DeferredItem<AlcoholBurnerCapItem> ALCOHOL_BURNER_CAP = ZenraLixFansIdea.ITEMS.register("alcohol_burner_cap", (id) -> new AlcoholBurnerCapItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
    ));

    /* ================= 工具 ================= */

    private static DeferredItem<ChairLegBlockItem> registerChairLegItem(
            String name,
            DeferredBlock<?> blockSupplier
    ) {
        // The chair-leg block handle is captured and resolved with get() only when the item is
        // built. Every chair leg gets id-only properties.
        return ZenraLixFansIdea.ITEMS.register(
                name,
                id -> {
                    return new ChairLegBlockItem(
                            blockSupplier.get(),
                            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
                    );
                }
        );
    }
    /**
     * Each basin is a single-stack block item that can be worn on the head. maxDamage becomes its
     * durability, for example 300 for the iron basin and 800 for the netherite one. The block
     * handle is resolved when the item is built.
     */
    private static DeferredItem<BasinBlockItem> registerBasinItem(String name, DeferredBlock<?> block, int maxDamage) {
        return ZenraLixFansIdea.ITEMS.register(name, id ->
                new BasinBlockItem(
                        block.get(),
                        new Item.Properties()
                                .stacksTo(1)
                                .durability(maxDamage)
                                .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD)
                                        .setEquipSound(SoundEvents.ARMOR_EQUIP_GENERIC).build())
                                .setId(ResourceKey.create(Registries.ITEM, id))
                )
        );
    }
    /**
     * The method is empty on purpose: calling it loads the class, and loading runs every static
     * initializer above and queues all items with ITEMS. It must be called before the item
     * registry event fires, because the deferred register does not accept new entries after that.
     */
    public static void register() {}
    /**
     * The cracked boat getters read maps that have a key for every CrackedBoatMaterial, so they
     * return null only when the argument is null. They return handles that resolve after
     * registration.
     */
    public static DeferredItem<BoatItem> getCrackedBoat(CrackedBoatMaterial m) {
        return CRACKED_BOATS.get(m);
    }
    public static DeferredItem<BoatItem> getCrackedBoatHead(CrackedBoatMaterial m) {
        return CRACKED_BOAT_HEADS.get(m);
    }
    public static DeferredItem<BoatItem> getCrackedBoatTail(CrackedBoatMaterial m) {
        return CRACKED_BOAT_TAILS.get(m);
    }
    /**
     * Reads the sinking boat map, which has an entry for every SinkingBoatMaterial. A null
     * material returns null.
     */
    public static DeferredItem<BoatItem> getSinkingBoat(SinkingBoatMaterial material) {
        return SINKING_BOATS.get(material);
    }
}
