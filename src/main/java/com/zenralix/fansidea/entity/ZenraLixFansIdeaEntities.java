/*
 * Declares the mod's custom entity types as static fields. Each one is queued on the shared
 * ZenraLixFansIdea.ENTITY_TYPES register with its factory, mob category, hitbox size and network
 * tracking settings, and the field keeps the returned supplier for later lookup. Fixed types are
 * single fields. Cracked and sinking boat variants are generated in static blocks, one per enum
 * constant, and stored in EnumMaps that the getters at the bottom read. Java runs the field
 * initializers and static blocks in textual order when the class is first initialized, which the
 * empty register() method triggers. A static listener adds attribute sets for three of the types
 * when the attribute creation event fires.
 */
package com.zenralix.fansidea.entity;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.custom.AbstractSpecialCushionEntity;
import com.zenralix.fansidea.entity.custom.AlcoholBurnerProjectileEntity;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.entity.custom.BalloonEntity;
import com.zenralix.fansidea.entity.custom.BalloonRopeEntity;
import com.zenralix.fansidea.entity.custom.BasinProjectileEntity;
import com.zenralix.fansidea.entity.custom.BlockFireworkEntity;
import com.zenralix.fansidea.entity.custom.BoatFishTntEntity;
import com.zenralix.fansidea.entity.custom.CakeInFaceProjectileEntity;
import com.zenralix.fansidea.entity.custom.CaptureCushionEntity;
import com.zenralix.fansidea.entity.custom.CommandTntEntity;
import com.zenralix.fansidea.entity.custom.ContainerCushionEntity;
import com.zenralix.fansidea.entity.custom.CrackedBoatEntity;
import com.zenralix.fansidea.entity.custom.CrackedBoatHeadEntity;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.CrackedBoatTailEntity;
import com.zenralix.fansidea.entity.custom.CryingTntEntity;
import com.zenralix.fansidea.entity.custom.CustomModelProjectileEntity;
import com.zenralix.fansidea.entity.custom.DebrisEntity;
import com.zenralix.fansidea.entity.custom.EnderBoatEntity;
import com.zenralix.fansidea.entity.custom.EnderCreeperEntity;
import com.zenralix.fansidea.entity.custom.EnderGrapplingHookEntity;
import com.zenralix.fansidea.entity.custom.EnderTntPrimedEntity;
import com.zenralix.fansidea.entity.custom.EyeOfEnderCreeperProjectile;
import com.zenralix.fansidea.entity.custom.FanBladeProjectileEntity;
import com.zenralix.fansidea.entity.custom.FanEntity;
import com.zenralix.fansidea.entity.custom.FireworkTorchEntity;
import com.zenralix.fansidea.entity.custom.HighFlowArrowEntity;
import com.zenralix.fansidea.entity.custom.LivingShuttlecockEntity;
import com.zenralix.fansidea.entity.custom.PoseCushionEntity;
import com.zenralix.fansidea.entity.custom.RgbCushionEntity;
import com.zenralix.fansidea.entity.custom.ShoppingCartEntity;
import com.zenralix.fansidea.entity.custom.ShuttlecockEntity;
import com.zenralix.fansidea.entity.custom.SinkingBoatEntity;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.entity.custom.SoapBubbleBlocksEntity;
import com.zenralix.fansidea.entity.custom.SoapBubbleEntity;
import com.zenralix.fansidea.entity.custom.StapleProjectileEntity;
import com.zenralix.fansidea.entity.custom.ZenraLixEntity;
import com.zenralix.fansidea.entity.custom.TetoBigDrillProjectileEntity;
import com.zenralix.fansidea.entity.custom.TetoEntity;
import com.zenralix.fansidea.entity.custom.TetoHairProjectileEntity;
import com.zenralix.fansidea.entity.custom.TntCushionEntity;
import com.zenralix.fansidea.entity.custom.TntShuttlecockEntity;
import com.zenralix.fansidea.entity.custom.TrilateralChipsProjectileEntity;
import com.zenralix.fansidea.entity.custom.TurnedBoatEntity;
import com.zenralix.fansidea.entity.custom.UnoCardMarkerEntity;
import com.zenralix.fansidea.entity.custom.UpsideDownBoatEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaEntities {
    // 自定义实体

    // 钉书子弹
    public static final Supplier<EntityType<StapleProjectileEntity>> STAPLE_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "staple_projectile",
            StapleProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
    );

    // 三边形薯片子弹
    public static final Supplier<EntityType<TrilateralChipsProjectileEntity>> TRILATERAL_CHIPS_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "trilateral_chips_projectile",
            TrilateralChipsProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
    );

    // 自定义模型投掷物
    public static final Supplier<EntityType<CustomModelProjectileEntity>> CUSTOM_MODEL_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "custom_model_projectile",
            CustomModelProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
    );

    // 末影苦力怕
    public static final Supplier<EntityType<EnderCreeperEntity>> ENDER_CREEPER = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "ender_creeper",
            EnderCreeperEntity::new,
            MobCategory.MONSTER,
            builder -> builder.sized(0.6F, 1.7F)
                    .clientTrackingRange(8)
    );

    // 末影苦力怕之眼投掷物
    public static final Supplier<EntityType<EyeOfEnderCreeperProjectile>> EYE_OF_ENDER_CREEPER = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "eye_of_ender_creeper",
            EyeOfEnderCreeperProjectile::new,
            MobCategory.MISC,
            builder -> builder.sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
    );

    // 哭泣TNT
    public static final Supplier<EntityType<CryingTntEntity>> CRYING_TNT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "crying_tnt",
            CryingTntEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.98F, 0.98F)
                    .clientTrackingRange(10)
                    .updateInterval(2)
    );

    // 末影TNT
    public static final Supplier<EntityType<EnderTntPrimedEntity>> ENDER_TNT_PRIMED = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "ender_tnt_primed",
            EnderTntPrimedEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.98F, 0.98F)
                    .clientTrackingRange(10)
                    .updateInterval(20)
    );

    // ZenraLixEntity 实体
    public static final Supplier<EntityType<ZenraLixEntity>> ZENRALIX = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "zenralix",
            ZenraLixEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(1)
    );

    // 蛋糕糊脸投掷物
    public static final Supplier<EntityType<CakeInFaceProjectileEntity>> CAKE_IN_FACE_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "cake_in_face_projectile",
            CakeInFaceProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
    );

    // 可爱十遥（Teto）
    public static final Supplier<EntityType<TetoEntity>> TETO = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "teto",
            TetoEntity::new,
            MobCategory.CREATURE,
            builder -> builder.sized(0.6F, 1.8F)
                    .clientTrackingRange(8)
    );

    // 可爱十遥的发簪子弹
    public static final Supplier<EntityType<TetoHairProjectileEntity>> TETO_HAIR_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "teto_hair_projectile",
            TetoHairProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
    );

    // 碎屑实体
    public static final Supplier<EntityType<DebrisEntity>> DEBRIS = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "debris",
            DebrisEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.2F, 0.2F)
                    .clientTrackingRange(4)
                    .updateInterval(2)
    );

    // 高画面流畅度箭
    public static final Supplier<EntityType<HighFlowArrowEntity>> HIGH_FLOW_ARROW = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "high_flow_arrow",
            HighFlowArrowEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
    );

    // 十遥巨钻
    public static final Supplier<EntityType<TetoBigDrillProjectileEntity>> TETO_BIG_DRILL = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "teto_big_drill",
            TetoBigDrillProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(10)
                    .updateInterval(4)          // 每4tick同步一次位置
    );

    // 末影船
    public static final Supplier<EntityType<EnderBoatEntity>> ENDER_BOAT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "ender_boat",
            EnderBoatEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.375F, 0.5625F)
                    .clientTrackingRange(10)
    );

    // 末影抓钩实体
    public static final Supplier<EntityType<EnderGrapplingHookEntity>> ENDER_GRAPPLING_HOOK = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "ender_grappling_hook",
            EnderGrapplingHookEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
    );

    // 风扇实体
    public static final Supplier<EntityType<FanEntity>> FAN_ENTITY = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "fan",
            FanEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(2.5F, 0.5625F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
    );

    // 风扇叶片投掷物
    public static final Supplier<EntityType<FanBladeProjectileEntity>> FAN_BLADE_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "fan_blade_projectile",
            FanBladeProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(4)
    );

    // 羽毛球
    public static final Supplier<EntityType<ShuttlecockEntity>> SHUTTLECOCK = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "shuttlecock",
            ShuttlecockEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(3)
    );

    // 生物羽毛球
    public static final Supplier<EntityType<LivingShuttlecockEntity>> LIVING_SHUTTLECOCK = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "living_shuttlecock",
            LivingShuttlecockEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.6F, 0.6F)
                    .clientTrackingRange(8)
                    .updateInterval(3)
    );

    // TNT羽毛球
    public static final Supplier<EntityType<TntShuttlecockEntity>> TNT_SHUTTLECOCK = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "tnt_shuttlecock",
            TntShuttlecockEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(3)
    );

    // 气球（实体）
    public static final Supplier<EntityType<BalloonEntity>> BALLOON = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "balloon",
            BalloonEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.6F, 0.6F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
    );

    // 气球绳索实体
    public static final Supplier<EntityType<BalloonRopeEntity>> BALLOON_ROPE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "balloon_rope",
            BalloonRopeEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.0F, 0.0F)  // 零尺寸碰撞箱
                    .clientTrackingRange(16)
                    .updateInterval(1)
    );

    // 指令TNT
    public static final Supplier<EntityType<CommandTntEntity>> COMMAND_TNT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "command_tnt",
            CommandTntEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.98F, 0.98F)
                    .clientTrackingRange(10)
                    .updateInterval(2)
    );

    // 购物车
    public static final Supplier<EntityType<ShoppingCartEntity>> SHOPPING_CART = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "shopping_cart",
            ShoppingCartEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.5F, 1.0F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
    );

    // UNO牌标记实体
    public static final Supplier<EntityType<UnoCardMarkerEntity>> UNO_CARD_MARKER = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "uno_card_marker",
            UnoCardMarkerEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.0F, 0.0F)
                    .clientTrackingRange(16)
                    .updateInterval(1)
    );
    // 肥皂泡
    public static final Supplier<EntityType<SoapBubbleEntity>> SOAP_BUBBLE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "soap_bubble",
            SoapBubbleEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.0F, 1.0F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
    );
    /**
     * Uses the same 1.0 by 1.0 hitbox, tracking range and per-tick sync as SOAP_BUBBLE, but has
     * its own id and its own entity class, so the two are separate types that can't be swapped.
     */
    public static final Supplier<EntityType<SoapBubbleBlocksEntity>> SOAP_BUBBLE_BLOCKS = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "soap_bubble_blocks",
            SoapBubbleBlocksEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.0F, 1.0F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
    );
    // 洗脸盆子弹
    public static final Supplier<EntityType<BasinProjectileEntity>> BASIN_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "basin_projectile",
            BasinProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(32)
                    .updateInterval(1)            // 每tick同步
    );

    /**
     * These three maps are filled by the static block below. They must be declared before that
     * block because static initialization runs top to bottom; a block that used them before their
     * declaration would not compile, as an illegal forward reference. EnumMap keeps entries in the
     * enum's declaration order and rejects a null key on put.
     */
    public static final Map<CrackedBoatMaterial, Supplier<EntityType<CrackedBoatEntity>>> CRACKED_BOATS =
            new EnumMap<>(CrackedBoatMaterial.class);
    /**
     * Holds one head-half type per material; once the block below has run, it has the same key set
     * as CRACKED_BOATS.
     */
    public static final Map<CrackedBoatMaterial, Supplier<EntityType<CrackedBoatHeadEntity>>> CRACKED_BOAT_HEADS =
            new EnumMap<>(CrackedBoatMaterial.class);
    /**
     * Holds one tail-half type per material, filled in the same loop pass as the whole boat and
     * head, so the three maps never differ in keys after initialization.
     */
    public static final Map<CrackedBoatMaterial, Supplier<EntityType<CrackedBoatTailEntity>>> CRACKED_BOAT_TAILS =
            new EnumMap<>(CrackedBoatMaterial.class);

    static {
        // values() returns every constant, so after this loop each map has one entry per material
        // and three entity types are queued per material. For example, an enum with four constants
        // yields twelve registrations, added to the register in this loop's order.
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // The id is woodName() plus a fixed suffix, so a woodName of oak would give
            // oak_cracked_boat, and ids must stay unique across the whole register. The factory
            // lambda captures the loop's material, which is a fresh, effectively final variable on
            // each pass, so every type builds entities bound to its own material. The item is
            // passed as a supplier, so ZenraLixFansIdeaItems is only read when the entity calls
            // it, not while the entity types are being declared.
            CRACKED_BOATS.put(material, ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
                    material.woodName() + "_cracked_boat",
                    (type, level) -> new CrackedBoatEntity(type, level, material,
                            () -> ZenraLixFansIdeaItems.getCrackedBoat(material).get()),
                    MobCategory.MISC,
                    builder -> builder.sized(1.375F, 0.5625F).clientTrackingRange(10)));
            // Same pattern as the whole boat, with the _cracked_boat_head suffix and the head item
            // getter. Its hitbox matches the full boat's 1.375 by 0.5625, so the head isn't given
            // a smaller collision box by this code.
            CRACKED_BOAT_HEADS.put(material, ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
                    material.woodName() + "_cracked_boat_head",
                    (type, level) -> new CrackedBoatHeadEntity(type, level, material,
                            () -> ZenraLixFansIdeaItems.getCrackedBoatHead(material).get()),
                    MobCategory.MISC,
                    builder -> builder.sized(1.375F, 0.5625F).clientTrackingRange(10)));
            // The tail follows the head's pattern, with the _cracked_boat_tail suffix and the tail
            // item supplier. Placing it last in the loop body means each material's three types
            // are queued together, as whole, head, tail.
            CRACKED_BOAT_TAILS.put(material, ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
                    material.woodName() + "_cracked_boat_tail",
                    (type, level) -> new CrackedBoatTailEntity(type, level, material,
                            () -> ZenraLixFansIdeaItems.getCrackedBoatTail(material).get()),
                    MobCategory.MISC,
                    builder -> builder.sized(1.375F, 0.5625F).clientTrackingRange(10)));
        }
    }

    /**
     * This map is declared after the cracked boat block and before its own filling block, for the
     * same forward-reference reason as the cracked boat maps. It gets one entry per
     * SinkingBoatMaterial constant.
     */
    public static final Map<SinkingBoatMaterial, Supplier<EntityType<SinkingBoatEntity>>> SINKING_BOATS =
            new EnumMap<>(SinkingBoatMaterial.class);

    static {
        // Runs after the cracked boat loop, so the sinking boat types are queued after all the
        // cracked boat types, but before the fixed boats declared further down.
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            // Ids here are materialName() plus _boat, a different naming method and suffix from
            // the cracked boats. They must stay distinct from every other id on the register,
            // including fixed ones with the same suffix, such as ender_boat, assembled_boat,
            // turned_boat and upside_down_boat. As above, the item supplier defers the
            // ZenraLixFansIdeaItems lookup until the entity asks for it.
            SINKING_BOATS.put(material, ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
                    material.materialName() + "_boat",
                    (type, level) -> new SinkingBoatEntity(type, level, material,
                            () -> ZenraLixFansIdeaItems.getSinkingBoat(material).get()),
                    MobCategory.MISC,
                    builder -> builder.sized(1.375F, 0.5625F).clientTrackingRange(10)));
        }
    }

    // 组装船实体
    public static final Supplier<EntityType<AssembledBoatEntity>> ASSEMBLED_BOAT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "assembled_boat",
            AssembledBoatEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.375F, 0.5625F)
                    .clientTrackingRange(10)
                    .setShouldReceiveVelocityUpdates(false)
    );

    // 转向船实体
    public static final Supplier<EntityType<TurnedBoatEntity>> TURNED_BOAT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "turned_boat",
            TurnedBoatEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.375F, 0.5625F)
                    .clientTrackingRange(10)
    );

    // 倒转船实体
    public static final Supplier<EntityType<UpsideDownBoatEntity>> UPSIDE_DOWN_BOAT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "upside_down_boat",
            UpsideDownBoatEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(1.375F, 0.5625F)
                    .clientTrackingRange(10)
    );

    // 船鱼TNT
    public static final Supplier<EntityType<BoatFishTntEntity>> BOAT_FISH_TNT = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "boat_fish_tnt",
            BoatFishTntEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.98F, 0.98F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
    );

    // 方块烟花
    public static final Supplier<EntityType<BlockFireworkEntity>> BLOCK_FIREWORK = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "block_firework",
            BlockFireworkEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.98F, 0.98F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
    );

    // 容器坐垫
    public static final Supplier<EntityType<ContainerCushionEntity>> CONTAINER_CUSHION = registerCushion(
            "container_cushion", ContainerCushionEntity::new);

    // TNT坐垫
    public static final Supplier<EntityType<TntCushionEntity>> TNT_CUSHION = registerCushion(
            "tnt_cushion", TntCushionEntity::new);

    // 姿态坐垫
    public static final Supplier<EntityType<PoseCushionEntity>> POSE_CUSHION = registerCushion(
            "pose_cushion", PoseCushionEntity::new);

    // 捕捉坐垫
    public static final Supplier<EntityType<CaptureCushionEntity>> CAPTURE_CUSHION = registerCushion(
            "capture_cushion", CaptureCushionEntity::new);

    // RGB坐垫
    public static final Supplier<EntityType<RgbCushionEntity>> RGB_CUSHION = registerCushion(
            "rgb_cushion", RgbCushionEntity::new);

    // 烟花火把
    public static final Supplier<EntityType<FireworkTorchEntity>> FIREWORK_TORCH = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "firework_torch",
            FireworkTorchEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.5F, 0.5F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
    );

    // 酒精喷灯投掷物
    public static final Supplier<EntityType<AlcoholBurnerProjectileEntity>> ALCOHOL_BURNER_PROJECTILE = ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
            "alcohol_burner_projectile",
            AlcoholBurnerProjectileEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.35F, 0.35F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
    );

    /**
     * Shared registration for the five cushion fields; the type bound to
     * AbstractSpecialCushionEntity means only cushion factories can be passed in. Each cushion
     * gets a flat 1.0 by 0.25 hitbox, noLootTable, a tracking range of 10 chunks, a sync every
     * tick and dontTrackDeltas. As a static method, it can be called from field initializers
     * placed above its declaration, which a static field could not be.
     */
    private static <T extends AbstractSpecialCushionEntity> Supplier<EntityType<T>> registerCushion(
            String name, EntityType.EntityFactory<T> factory) {
        // Returns the register's supplier directly, so each cushion field holds the same kind of
        // lazy handle as the inline registrations and is resolved the same way with get().
        return ZenraLixFansIdea.ENTITY_TYPES.registerEntityType(
                name,
                factory,
                MobCategory.MISC,
                builder -> builder.noLootTable()
                        .sized(1.0F, 0.25F)
                        .clientTrackingRange(10)
                        .updateInterval(1)
                        .dontTrackDeltas()
        );
    }
    
    /**
     * Called when the loader fires EntityAttributeCreationEvent, after the entity types exist,
     * which is why ENDER_CREEPER.get() and the others can be resolved here. Each put pairs a type
     * with the attribute set built by that entity class's createAttributes(). Only these three
     * types get attributes from this listener, so any further type that needs attributes must get
     * its own put here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // 设定末影苦力怕的属性
        event.put(ENDER_CREEPER.get(), EnderCreeperEntity.createAttributes().build());
        // 设定 ZenraLixEntity 的属性
        event.put(ZENRALIX.get(), ZenraLixEntity.createAttributes().build());
        // 设定可爱十遥的属性
        event.put(TETO.get(), TetoEntity.createAttributes().build());
    }
    
    /**
     * Has no body. Calling it forces this class to initialize, which runs every field initializer
     * and static block in order and so queues all entity types on ENTITY_TYPES. It only has that
     * effect if it is called before the register hands its entries to the game.
     */
    public static void register() {}

    /**
     * 根据材质获取对应的 CRACKED_BOAT 实体类型
     */
    public static EntityType<CrackedBoatEntity> getCrackedBoat(CrackedBoatMaterial material) {
        // Looks up the per-material supplier, then resolves it. Every enum constant has an entry
        // after static initialization, but a null material makes EnumMap.get return null, so the
        // chained get() throws a NullPointerException. The value is only available once the
        // registry has bound the entry.
        return CRACKED_BOATS.get(material).get();
    }

    /**
     * 根据材质获取对应的 CRACKED_BOAT_HEAD 实体类型
     */
    public static EntityType<CrackedBoatHeadEntity> getCrackedBoatHead(CrackedBoatMaterial material) {
        // Resolves the head type the same way: one map lookup, then the supplier's get(). It
        // throws on a null material for the same reason as getCrackedBoat.
        return CRACKED_BOAT_HEADS.get(material).get();
    }

    /**
     * 根据材质获取对应的 CRACKED_BOAT_TAIL 实体类型
     */
    public static EntityType<CrackedBoatTailEntity> getCrackedBoatTail(CrackedBoatMaterial material) {
        // Resolves the tail type from CRACKED_BOAT_TAILS. The map's key set matches the other two
        // cracked boat maps, so any material valid for the boat getter is valid here too.
        return CRACKED_BOAT_TAILS.get(material).get();
    }

    /**
     * 根据材质获取对应的 SINKING_BOAT 实体类型
     */
    public static EntityType<SinkingBoatEntity> getSinkingBoat(SinkingBoatMaterial material) {
        // Reads SINKING_BOATS, which is keyed by the separate SinkingBoatMaterial enum, so cracked
        // boat materials can't be passed here. A null argument throws a NullPointerException when
        // get() is chained.
        return SINKING_BOATS.get(material).get();
    }
}
