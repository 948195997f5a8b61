/*
 * Declares the mod's advancement criterion triggers as deferred entries in a trigger-type register
 * owned by the main mod class, with one static field per trigger. Its register method also loads
 * the custom statistics class. Each field pairs a registry path with a constructor reference. The
 * register keeps the supplier and builds the instance later, when it processes its entries. Code
 * that fires a trigger reaches it through the field's holder, which yields an instance only after
 * that processing has run.
 */
package com.zenralix.fansidea.advancement;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.advancement.custom.AirPumpUseTrigger;
import com.zenralix.fansidea.advancement.custom.AlcoholBurnerActionTrigger;
import com.zenralix.fansidea.advancement.custom.ArmBasinTrigger;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetMiningTrigger;
import com.zenralix.fansidea.advancement.custom.BalloonArrowTrigger;
import com.zenralix.fansidea.advancement.custom.BalloonSpearTrigger;
import com.zenralix.fansidea.advancement.custom.BasinActionTrigger;
import com.zenralix.fansidea.advancement.custom.BasinSelfHitTrigger;
import com.zenralix.fansidea.advancement.custom.BasinWardenKillTrigger;
import com.zenralix.fansidea.advancement.custom.CaptureBlockAmountTrigger;
import com.zenralix.fansidea.advancement.custom.ComboKickEnchantTrigger;
import com.zenralix.fansidea.advancement.custom.ComboKickKillTrigger;
import com.zenralix.fansidea.advancement.custom.CrackedBoatSplitTrigger;
import com.zenralix.fansidea.advancement.custom.FireBubbleStatTrigger;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger;
import com.zenralix.fansidea.advancement.custom.HangFirecrackerTrigger;
import com.zenralix.fansidea.advancement.custom.HeadbuttActionTrigger;
import com.zenralix.fansidea.advancement.custom.HealthReverseKillTrigger;
import com.zenralix.fansidea.advancement.custom.HotTorchKillStatTrigger;
import com.zenralix.fansidea.advancement.custom.KilledByHealthReverseTrigger;
import com.zenralix.fansidea.advancement.custom.OreHatingPickaxeActionTrigger;
import com.zenralix.fansidea.advancement.custom.OreHatingPickaxeStatTrigger;
import com.zenralix.fansidea.advancement.custom.RedFuseBurstTrigger;
import com.zenralix.fansidea.advancement.custom.SafetyHelmetDeflectTrigger;
import com.zenralix.fansidea.advancement.custom.StompBubbleTrigger;
import com.zenralix.fansidea.advancement.custom.TntTorchExplosionTrigger;
import com.zenralix.fansidea.advancement.custom.TurnedBoatFlipTrigger;
import com.zenralix.fansidea.advancement.custom.UpsideDownBoatDistanceTrigger;
import com.zenralix.fansidea.advancement.custom.VehicleBalloonTrigger;
import com.zenralix.fansidea.advancement.custom.WardenBalloonTrigger;
import com.zenralix.fansidea.advancement.custom.WrapVillagerTrigger;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Every trigger is added to ZenraLixFansIdea.TRIGGER_TYPES when this class is first loaded. Loading
 * must therefore happen before that register is processed, which is what register() is for.
 */
public class ZenraLixFansIdeaTriggers {

    /**
     * Static initializers run top to bottom, so this is the first entry added to the register. The
     * string is the path part of the trigger's registry id, and advancement criteria name that id
     * to pick this trigger.
     */
    public static final DeferredHolder<CriterionTrigger<?>, HealthReverseKillTrigger> HEALTH_REVERSE_KILL = ZenraLixFansIdea.TRIGGER_TYPES.register("health_reverse_kill", HealthReverseKillTrigger::new);
    /**
     * The register rejects a second entry with a path it already holds, so every string in this
     * class must be unique.
     */
    public static final DeferredHolder<CriterionTrigger<?>, KilledByHealthReverseTrigger> KILLED_BY_HEALTH_REVERSE = ZenraLixFansIdea.TRIGGER_TYPES.register("killed_by_health_reverse", KilledByHealthReverseTrigger::new);
    /**
     * The holder is typed with the concrete trigger class, so callers can use that class's own
     * methods on get() without a cast.
     */
    public static final DeferredHolder<CriterionTrigger<?>, ComboKickEnchantTrigger> COMBO_KICK_ENCHANT = ZenraLixFansIdea.TRIGGER_TYPES.register("combo_kick_enchant", ComboKickEnchantTrigger::new);
    /**
     * Renaming the field is local to Java code, but renaming the path string breaks every
     * advancement file that refers to the old id.
     */
    public static final DeferredHolder<CriterionTrigger<?>, ComboKickKillTrigger> COMBO_KICK_KILL = ZenraLixFansIdea.TRIGGER_TYPES.register("combo_kick_kill", ComboKickKillTrigger::new);
    /**
     * The constructor reference is not called here. The register calls it when it creates its
     * entries, so class loading alone builds no trigger objects.
     */
    public static final DeferredHolder<CriterionTrigger<?>, AirPumpUseTrigger> AIR_PUMP_USE = ZenraLixFansIdea.TRIGGER_TYPES.register("air_pump_use", AirPumpUseTrigger::new);
    /**
     * As with every entry, calling get() on this holder before the register has run fails instead
     * of returning a trigger.
     */
    public static final DeferredHolder<CriterionTrigger<?>, BalloonSpearTrigger> BALLOON_SPEAR = ZenraLixFansIdea.TRIGGER_TYPES.register("balloon_spear", BalloonSpearTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, BalloonArrowTrigger> BALLOON_ARROW = ZenraLixFansIdea.TRIGGER_TYPES.register("balloon_arrow", BalloonArrowTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, WardenBalloonTrigger> WARDEN_BALLOON = ZenraLixFansIdea.TRIGGER_TYPES.register("warden_balloon", WardenBalloonTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, VehicleBalloonTrigger> VEHICLE_BALLOON = ZenraLixFansIdea.TRIGGER_TYPES.register("vehicle_balloon", VehicleBalloonTrigger::new);
    /**
     * Each field is public static final, so the holder object is fixed once the class is loaded,
     * and only its bound value appears later.
     */
    public static final DeferredHolder<CriterionTrigger<?>, WrapVillagerTrigger> WRAP_VILLAGER = ZenraLixFansIdea.TRIGGER_TYPES.register("wrap_villager", WrapVillagerTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, StompBubbleTrigger> STOMP_BUBBLE = ZenraLixFansIdea.TRIGGER_TYPES.register("stomp_bubble", StompBubbleTrigger::new);
    /**
     * The path here is fire_bubble while the class is FireBubbleStatTrigger. Advancement files use
     * the path, not the class name.
     */
    public static final DeferredHolder<CriterionTrigger<?>, FireBubbleStatTrigger> FIRE_BUBBLE = ZenraLixFansIdea.TRIGGER_TYPES.register("fire_bubble", FireBubbleStatTrigger::new);
    /**
     * The path is independent of the field name, and this entry keeps the two aligned like the
     * others.
     */
    public static final DeferredHolder<CriterionTrigger<?>, CaptureBlockAmountTrigger> CAPTURE_BLOCK_AMOUNT = ZenraLixFansIdea.TRIGGER_TYPES.register("capture_block_amount", CaptureBlockAmountTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, HangFirecrackerTrigger> HANG_FIRECRACKER = ZenraLixFansIdea.TRIGGER_TYPES.register("hang_firecracker", HangFirecrackerTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, ArmBasinTrigger> ARM_BASIN = ZenraLixFansIdea.TRIGGER_TYPES.register("arm_basin", ArmBasinTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, BasinSelfHitTrigger> BASIN_SELF_HIT = ZenraLixFansIdea.TRIGGER_TYPES.register("basin_self_hit", BasinSelfHitTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, BasinWardenKillTrigger> BASIN_WARDEN_KILL = ZenraLixFansIdea.TRIGGER_TYPES.register("basin_warden_kill", BasinWardenKillTrigger::new);
    /**
     * Each registration is independent, so adding an entry anywhere in the list only shifts the
     * order in which the register receives them.
     */
    public static final DeferredHolder<CriterionTrigger<?>, AssembledBoatActionTrigger> ASSEMBLED_BOAT_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("assembled_boat_action", AssembledBoatActionTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, CrackedBoatSplitTrigger> CRACKED_BOAT_SPLIT = ZenraLixFansIdea.TRIGGER_TYPES.register("cracked_boat_split", CrackedBoatSplitTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, TurnedBoatFlipTrigger> TURNED_BOAT_FLIP = ZenraLixFansIdea.TRIGGER_TYPES.register("turned_boat_flip", TurnedBoatFlipTrigger::new);
    /**
     * The statistics class keeps a matching centimetre counter with its own getter, but this field
     * only declares the trigger type and nothing in this class links the two.
     */
    public static final DeferredHolder<CriterionTrigger<?>, UpsideDownBoatDistanceTrigger> UPSIDE_DOWN_BOAT_DISTANCE = ZenraLixFansIdea.TRIGGER_TYPES.register("upside_down_boat_distance", UpsideDownBoatDistanceTrigger::new);
    // ===== 爆炸苹果触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, FirecrackerActionTrigger> FIRECRACKER_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("firecracker_action", FirecrackerActionTrigger::new);
    /**
     * Belongs to the same comment-headed group as the entry above it. Groups are only comments and
     * have no effect on registration.
     */
    public static final DeferredHolder<CriterionTrigger<?>, RedFuseBurstTrigger> RED_FUSE_BURST = ZenraLixFansIdea.TRIGGER_TYPES.register("red_fuse_burst", RedFuseBurstTrigger::new);
    // ===== 长明海灯触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, BasinActionTrigger> BASIN_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("basin_action", BasinActionTrigger::new);
    // ===== 指骨硬心岩触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, OreHatingPickaxeActionTrigger> ORE_HATING_PICKAXE_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("ore_hating_pickaxe_action", OreHatingPickaxeActionTrigger::new);
    /**
     * The statistics class has a separate ore-removal counter and getter. This entry registers
     * only the trigger type and stores no count of its own.
     */
    public static final DeferredHolder<CriterionTrigger<?>, OreHatingPickaxeStatTrigger> ORE_HATING_PICKAXE_STAT = ZenraLixFansIdea.TRIGGER_TYPES.register("ore_hating_pickaxe_stat", OreHatingPickaxeStatTrigger::new);
    // ===== 矿物头盔触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, AssembledHelmetActionTrigger> ASSEMBLED_HELMET_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("assembled_helmet_action", AssembledHelmetActionTrigger::new);
    /**
     * The statistics class also tracks blocks mined with the helmet, but reading that value and
     * firing this trigger happen outside this class.
     */
    public static final DeferredHolder<CriterionTrigger<?>, AssembledHelmetMiningTrigger> ASSEMBLED_HELMET_MINING = ZenraLixFansIdea.TRIGGER_TYPES.register("assembled_helmet_mining", AssembledHelmetMiningTrigger::new);
    // ===== 锥刺触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, HeadbuttActionTrigger> HEADBUTT_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("headbutt_action", HeadbuttActionTrigger::new);
    // ===== 安全帽触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, SafetyHelmetDeflectTrigger> SAFETY_HELMET_DEFLECT = ZenraLixFansIdea.TRIGGER_TYPES.register("safety_helmet_deflect", SafetyHelmetDeflectTrigger::new);
    // ===== TNT火把触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, TntTorchExplosionTrigger> TNT_TORCH_EXPLOSION = ZenraLixFansIdea.TRIGGER_TYPES.register("tnt_torch_explosion", TntTorchExplosionTrigger::new);
    // ===== 灼心火把触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, HotTorchKillStatTrigger> HOT_TORCH_KILL_STAT = ZenraLixFansIdea.TRIGGER_TYPES.register("hot_torch_kill_stat", HotTorchKillStatTrigger::new);
    // ===== 嗜酒灯触发器 =====
    public static final DeferredHolder<CriterionTrigger<?>, AlcoholBurnerActionTrigger> ALCOHOL_BURNER_ACTION = ZenraLixFansIdea.TRIGGER_TYPES.register("alcohol_burner_action", AlcoholBurnerActionTrigger::new);

    /**
     * 触发本类与统计类的加载（即注册）流程。
     */
    public static void register() {
        // Nothing here reads a ZenraLixFansIdeaStats field, so loading this class does not load the
        // stats class. This call forces it, so its static fields are set up in the same step.
        ZenraLixFansIdeaStats.register();
    }
}
