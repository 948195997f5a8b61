/*
 * Builds the mod's advancement tree as data: one root that the player earns at once, then branches
 * of entries hanging under it for each item family. generate runs top to bottom. Each save call
 * hands an advancement to the shared writer under a "tanglanfansidea:" id and returns a holder,
 * and later entries pass that holder to parent, so a parent is always saved before the children
 * that name it. Criteria come from vanilla inventory, riding and tick triggers, from the mod's own
 * trigger classes (which take an action enum value or a numeric threshold), and from loops over
 * the cracked-boat and sinking-boat material enums. obtainedTorch factors out the repeated "hold
 * this item" entry, deriving the advancement id, the translation keys and the criterion key from
 * one string. The registry lookups come from the same context that receives every save.
 */
package com.zenralix.fansidea.datagen;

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
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.advancements.triggers.PlayerTrigger;
import net.minecraft.advancements.triggers.StartRidingTrigger;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.advancements.AdvancementSubProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Declares no fields of its own. It reads the inherited output both as the target of each save and
 * as the source of the entity-type and item lookups that the predicates need.
 */
public class ModAdvancementProvider extends AdvancementSubProvider {
    /**
     * Only forwards the bootstrap context to the superclass. No advancement is built until
     * generate is called.
     */
    public ModAdvancementProvider(BootstrapContext<Advancement> output) {
        super(output);
    }

    /**
     * Registers the whole tree in one pass. Order matters only through the holder variables: a
     * child's parent call reads the local returned by an earlier save. Moving a child above the
     * declaration of its parent's variable therefore fails to compile instead of producing a
     * dangling reference. Entries whose save result is not stored have no children.
     */
    @Override
    public void generate() {
        // writer and output are the same object. The alias marks the object's role as the target
        // of every save, while output is still used directly wherever a registry lookup is needed.
        BootstrapContext<Advancement> writer = output;
        // The root is the only entry built with rootDisplay, which also takes the tab background,
        // here the stone texture from the default namespace. All three of its display flags are
        // false, while the children use the true, true pattern. Its single criterion is a
        // PlayerTrigger tick, which vanilla fires for each player on each server tick, so the root
        // is granted almost as soon as a player joins.
        AdvancementHolder root = Advancement.Builder.advancement()
                .rootDisplay(
                        ZenraLixFansIdeaItems.ZENRALIX.get(),
                        Component.translatable("advancements.tanglanfansidea.root.title"),
                        Component.translatable("advancements.tanglanfansidea.root.description"),
                        Identifier.withDefaultNamespace("gui/advancements/backgrounds/stone"),
                        AdvancementType.TASK,
                        false,
                        false,
                        false
                )
                .addCriterion("tick", PlayerTrigger.TriggerInstance.tick())
                .save(writer, "tanglanfansidea:root");

        // EntityPredicate.Builder.of resolves entity types through a HolderGetter, so the lookup
        // is fetched once here. It is shared by the cracked-boat riding loop and the
        // underwater_driving criterion.
        HolderGetter<EntityType<?>> entityTypes = output.lookup(Registries.ENTITY_TYPE);

        // Kept as a bare Builder rather than chained straight to save because the criteria are
        // added in the loop below, before requirements and save can run. The icon is the OAK
        // cracked boat, whichever material the player actually rides.
        Advancement.Builder creakBuilder = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.getCrackedBoat(CrackedBoatMaterial.OAK).get(),
                        Component.translatable("advancements.tanglanfansidea.creak.title"),
                        Component.translatable("advancements.tanglanfansidea.creak.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                );
        // Every CrackedBoatMaterial value gets its own criterion, so a new material is picked up
        // here with no other change. Each value is passed to
        // ZenraLixFansIdeaEntities.getCrackedBoat, so each one needs an entity type there.
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // The key is built from woodName, so a woodName of "birch" would give
            // "ride_birch_cracked_boat". Two materials sharing a woodName would produce the same
            // key. playerStartsRiding checks the player, and the vehicle sub-predicate requires
            // the mounted entity to be that material's cracked-boat type.
            creakBuilder.addCriterion(
                    "ride_" + material.woodName() + "_cracked_boat",
                    StartRidingTrigger.TriggerInstance.playerStartsRiding(
                            EntityPredicate.Builder.entity().vehicle(EntityPredicate.Builder.entity().of(entityTypes, ZenraLixFansIdeaEntities.getCrackedBoat(material)))
                    )
            );
        }
        // With OR, riding any one material's cracked boat completes creak. Without this line, the
        // builder's default requirement would list every criterion, and the player would need to
        // ride a boat of each material at some point.
        AdvancementHolder creak = creakBuilder
                .requirements(AdvancementRequirements.Strategy.OR)
                .save(writer, "tanglanfansidea:creak");

        // Leaf under creak with a single parameterless criterion, so any event reported by
        // CrackedBoatSplitTrigger grants it. The result is not stored because nothing is parented
        // to it.
        Advancement.Builder.advancement()
                .parent(creak)
                .display(
                        ZenraLixFansIdeaItems.getCrackedBoatHead(CrackedBoatMaterial.OAK).get(),
                        Component.translatable("advancements.tanglanfansidea.friendship_boat_cracked.title"),
                        Component.translatable("advancements.tanglanfansidea.friendship_boat_cracked.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("cracked_boat_split", CrackedBoatSplitTrigger.TriggerInstance.crackedBoatSplit())
                .save(writer, "tanglanfansidea:friendship_boat_cracked");

        // Inventory-change criterion that is met the first time a TURNED_BOAT item sits in the
        // player's inventory, however it got there. The holder is kept only to parent the flip
        // entry.
        AdvancementHolder turnedBoat = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.TURNED_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.turned_boat.title"),
                        Component.translatable("advancements.tanglanfansidea.turned_boat.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_turned_boat",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.TURNED_BOAT.get())
                )
                .save(writer, "tanglanfansidea:turned_boat");

        // The criterion is the parameterless custom flip trigger, so it does not depend on holding
        // the item; only its place in the tree follows turned_boat.
        Advancement.Builder.advancement()
                .parent(turnedBoat)
                .display(
                        ZenraLixFansIdeaItems.TURNED_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.turned_boat_flip.title"),
                        Component.translatable("advancements.tanglanfansidea.turned_boat_flip.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("turned_boat_flip", TurnedBoatFlipTrigger.TriggerInstance.turnedBoatFlip())
                .save(writer, "tanglanfansidea:turned_boat_flip");

        // First link of a three-step chain: obtaining the upside-down boat item, riding its
        // entity, then covering a distance in it.
        AdvancementHolder upsideDownBoat = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.upside_down_boat.title"),
                        Component.translatable("advancements.tanglanfansidea.upside_down_boat.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_upside_down_boat",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get())
                )
                .save(writer, "tanglanfansidea:upside_down_boat");

        // The riding check uses the entity type from ZenraLixFansIdeaEntities, not the item of the
        // same name used for the icon. Holding the item is not enough; the player has to mount the
        // placed entity.
        AdvancementHolder underwaterDriving = Advancement.Builder.advancement()
                .parent(upsideDownBoat)
                .display(
                        ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.underwater_driving.title"),
                        Component.translatable("advancements.tanglanfansidea.underwater_driving.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "ride_upside_down_boat",
                        StartRidingTrigger.TriggerInstance.playerStartsRiding(
                                EntityPredicate.Builder.entity().vehicle(EntityPredicate.Builder.entity().of(entityTypes, ZenraLixFansIdeaEntities.UPSIDE_DOWN_BOAT.get()))
                        )
                )
                .save(writer, "tanglanfansidea:underwater_driving");

        // CHALLENGE at the end of the chain. The criterion key names 2000 metres while the value
        // passed is 200000, a factor of 100 apart, so the key and the number need to be changed
        // together.
        Advancement.Builder.advancement()
                .parent(underwaterDriving)
                .display(
                        ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.submarine.title"),
                        Component.translatable("advancements.tanglanfansidea.submarine.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("travel_2000_metres", UpsideDownBoatDistanceTrigger.TriggerInstance.distance(200000))
                .save(writer, "tanglanfansidea:submarine");

        // Same build-loop-save pattern as creak, but with inventory criteria instead of riding
        // criteria. The icon is the IRON sinking boat.
        Advancement.Builder highDensityBuilder = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.getSinkingBoat(SinkingBoatMaterial.IRON).get(),
                        Component.translatable("advancements.tanglanfansidea.high_density.title"),
                        Component.translatable("advancements.tanglanfansidea.high_density.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                );
        // Iterates every SinkingBoatMaterial value, so adding a value adds a criterion here with
        // no other change, provided getSinkingBoat has an item for it.
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            // Key built from materialName, so a materialName of "gold" would give "has_gold_boat".
            // Distinct materialName values keep the keys distinct.
            highDensityBuilder.addCriterion(
                    "has_" + material.materialName() + "_boat",
                    InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.getSinkingBoat(material).get())
            );
        }
        // OR lets any single kind of sinking boat complete the entry. Each criterion is tracked on
        // its own, so the default AND would only demand owning each kind at some point, not all at
        // once. The result is discarded because high_density has no children.
        highDensityBuilder
                .requirements(AdvancementRequirements.Strategy.OR)
                .save(writer, "tanglanfansidea:high_density");

        // Leaf directly under root: obtain the PING_APPLE item.
        Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.PING_APPLE.get(),
                        Component.translatable("advancements.tanglanfansidea.ping_apple.title"),
                        Component.translatable("advancements.tanglanfansidea.ping_apple.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_ping_apple", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.PING_APPLE.get()))
                .save(writer, "tanglanfansidea:ping_apple");

        // The criterion passes no argument to ComboKickEnchantTrigger, so any event that trigger
        // reports counts. The holder is kept for the kill challenge below.
        AdvancementHolder comboKick = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        Items.IRON_BOOTS,
                        Component.translatable("advancements.tanglanfansidea.combo_kick.title"),
                        Component.translatable("advancements.tanglanfansidea.combo_kick.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("combo_kick_enchant", ComboKickEnchantTrigger.TriggerInstance.comboKickEnchant())
                .save(writer, "tanglanfansidea:combo_kick");

        // The 10 is handed to ComboKickKillTrigger as its threshold. This CHALLENGE is one of the
        // entries whose last display flag is true, where most entries here pass false.
        Advancement.Builder.advancement()
                .parent(comboKick)
                .display(
                        Items.DIAMOND_BOOTS,
                        Component.translatable("advancements.tanglanfansidea.combo_kick_kill.title"),
                        Component.translatable("advancements.tanglanfansidea.combo_kick_kill.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion("combo_kick_kill", ComboKickKillTrigger.TriggerInstance.comboKickKill(10))
                .save(writer, "tanglanfansidea:combo_kick_kill");

        // Obtaining the AIR_PUMP item. Its holder heads two branches: earth_becomes_balloon, and
        // vehicle_balloon directly below.
        AdvancementHolder pump = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.AIR_PUMP.get(),
                        Component.translatable("advancements.tanglanfansidea.pump.title"),
                        Component.translatable("advancements.tanglanfansidea.pump.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_air_pump", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.AIR_PUMP.get()))
                .save(writer, "tanglanfansidea:pump");

        // The parameterless AirPumpUseTrigger criterion grants this on any use the trigger
        // reports. The holder parents the spear, arrow and warden entries.
        AdvancementHolder earthBecomesBalloon = Advancement.Builder.advancement()
                .parent(pump)
                .display(
                        Items.GRASS_BLOCK,
                        Component.translatable("advancements.tanglanfansidea.earth_becomes_balloon.title"),
                        Component.translatable("advancements.tanglanfansidea.earth_becomes_balloon.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("air_pump_use", AirPumpUseTrigger.TriggerInstance.airPumpUse())
                .save(writer, "tanglanfansidea:earth_becomes_balloon");

        // Leaf under earth_becomes_balloon that reads a parameterless BalloonSpearTrigger. The
        // icon is a vanilla spear item.
        Advancement.Builder.advancement()
                .parent(earthBecomesBalloon)
                .display(
                        Items.DIAMOND_SPEAR,
                        Component.translatable("advancements.tanglanfansidea.balloon_spear.title"),
                        Component.translatable("advancements.tanglanfansidea.balloon_spear.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("balloon_spear", BalloonSpearTrigger.TriggerInstance.balloonSpear())
                .save(writer, "tanglanfansidea:balloon_spear");

        // Sibling leaf with a parameterless BalloonArrowTrigger. The creeper spawn egg serves only
        // as the icon.
        Advancement.Builder.advancement()
                .parent(earthBecomesBalloon)
                .display(
                        Items.CREEPER_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.balloon_arrow.title"),
                        Component.translatable("advancements.tanglanfansidea.balloon_arrow.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("balloon_arrow", BalloonArrowTrigger.TriggerInstance.balloonArrow())
                .save(writer, "tanglanfansidea:balloon_arrow");

        // The only CHALLENGE among the three balloon leaves. Its criterion is the parameterless
        // WardenBalloonTrigger.
        Advancement.Builder.advancement()
                .parent(earthBecomesBalloon)
                .display(
                        Items.WARDEN_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.warden_balloon.title"),
                        Component.translatable("advancements.tanglanfansidea.warden_balloon.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("warden_balloon", WardenBalloonTrigger.TriggerInstance.wardenBalloon())
                .save(writer, "tanglanfansidea:warden_balloon");

        // Parented to pump rather than earth_becomes_balloon, so it appears beside that branch.
        // Its last display flag is true, unlike its siblings.
        Advancement.Builder.advancement()
                .parent(pump)
                .display(
                        Items.OAK_BOAT,
                        Component.translatable("advancements.tanglanfansidea.vehicle_balloon.title"),
                        Component.translatable("advancements.tanglanfansidea.vehicle_balloon.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        true
                )
                .addCriterion("vehicle_balloon", VehicleBalloonTrigger.TriggerInstance.vehicleBalloon())
                .save(writer, "tanglanfansidea:vehicle_balloon");

        // Only the white UNO card satisfies this criterion. The holder parents the reverse-card
        // entry.
        AdvancementHolder uno = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.WHITE_UNO_CARD.get(),
                        Component.translatable("advancements.tanglanfansidea.uno.title"),
                        Component.translatable("advancements.tanglanfansidea.uno.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_white_uno_card", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get()))
                .save(writer, "tanglanfansidea:uno");

        // Obtaining the white reverse card. Both health-reverse challenges below hang from this
        // holder.
        AdvancementHolder unoReverse = Advancement.Builder.advancement()
                .parent(uno)
                .display(
                        ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get(),
                        Component.translatable("advancements.tanglanfansidea.uno_reverse.title"),
                        Component.translatable("advancements.tanglanfansidea.uno_reverse.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_white_uno_reverse_card", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get()))
                .save(writer, "tanglanfansidea:uno_reverse");

        // CHALLENGE driven by the parameterless HealthReverseKillTrigger. The icon is the health
        // reverse card item.
        Advancement.Builder.advancement()
                .parent(unoReverse)
                .display(
                        ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get(),
                        Component.translatable("advancements.tanglanfansidea.health_reverse_kill.title"),
                        Component.translatable("advancements.tanglanfansidea.health_reverse_kill.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("health_reverse_kill", HealthReverseKillTrigger.TriggerInstance.healthReverseKill())
                .save(writer, "tanglanfansidea:health_reverse_kill");

        // Companion CHALLENGE that uses a separate trigger class, KilledByHealthReverseTrigger,
        // with the red health reverse card as icon.
        Advancement.Builder.advancement()
                .parent(unoReverse)
                .display(
                        ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get(),
                        Component.translatable("advancements.tanglanfansidea.killed_by_health_reverse.title"),
                        Component.translatable("advancements.tanglanfansidea.killed_by_health_reverse.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("killed_by_health_reverse", KilledByHealthReverseTrigger.TriggerInstance.killedByHealthReverse())
                .save(writer, "tanglanfansidea:killed_by_health_reverse");

        // Start of the soap chain: soap, then wand, then gun. Only the white liquid soap satisfies
        // this criterion.
        AdvancementHolder liquidSoap = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get(),
                        Component.translatable("advancements.tanglanfansidea.liquid_soap.title"),
                        Component.translatable("advancements.tanglanfansidea.liquid_soap.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_white_liquid_soap", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.WHITE_LIQUID_SOAP.get()))
                .save(writer, "tanglanfansidea:liquid_soap");

        // Obtaining the BUBBLE_WAND. This holder has four children: bubble_gun, wrap_villager,
        // stomp_bubble and capture_block_cube.
        AdvancementHolder bubble = Advancement.Builder.advancement()
                .parent(liquidSoap)
                .display(
                        ZenraLixFansIdeaItems.BUBBLE_WAND.get(),
                        Component.translatable("advancements.tanglanfansidea.bubble.title"),
                        Component.translatable("advancements.tanglanfansidea.bubble.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_bubble_wand", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.BUBBLE_WAND.get()))
                .save(writer, "tanglanfansidea:bubble");

        // Obtaining the BUBBLE_GUN. It parents only bubble_world.
        AdvancementHolder bubbleGun = Advancement.Builder.advancement()
                .parent(bubble)
                .display(
                        ZenraLixFansIdeaItems.BUBBLE_GUN.get(),
                        Component.translatable("advancements.tanglanfansidea.bubble_gun.title"),
                        Component.translatable("advancements.tanglanfansidea.bubble_gun.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_bubble_gun", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.BUBBLE_GUN.get()))
                .save(writer, "tanglanfansidea:bubble_gun");

        // Leaf under bubble with a parameterless WrapVillagerTrigger criterion. The villager spawn
        // egg is only the icon.
        Advancement.Builder.advancement()
                .parent(bubble)
                .display(
                        Items.VILLAGER_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.wrap_villager.title"),
                        Component.translatable("advancements.tanglanfansidea.wrap_villager.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("wrap_villager", WrapVillagerTrigger.TriggerInstance.wrapVillager())
                .save(writer, "tanglanfansidea:wrap_villager");

        // Leaf under bubble with a parameterless StompBubbleTrigger criterion and a slime ball
        // icon.
        Advancement.Builder.advancement()
                .parent(bubble)
                .display(
                        Items.SLIME_BALL,
                        Component.translatable("advancements.tanglanfansidea.stomp_bubble.title"),
                        Component.translatable("advancements.tanglanfansidea.stomp_bubble.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("stomp_bubble", StompBubbleTrigger.TriggerInstance.stompBubble())
                .save(writer, "tanglanfansidea:stomp_bubble");

        // The 100 in the key and the 100 passed to FireBubbleStatTrigger must agree if either
        // changes. The last display flag is true here.
        Advancement.Builder.advancement()
                .parent(bubbleGun)
                .display(
                        ZenraLixFansIdeaItems.BUBBLE_GUN.get(),
                        Component.translatable("advancements.tanglanfansidea.bubble_world.title"),
                        Component.translatable("advancements.tanglanfansidea.bubble_world.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion("fire_bubble_100", FireBubbleStatTrigger.TriggerInstance.fireBubble(100))
                .save(writer, "tanglanfansidea:bubble_world");

        // Parented to bubble, not bubble_gun, even though it is a CHALLENGE. The 256 passed to
        // CaptureBlockAmountTrigger is echoed in the criterion key, and the last display flag is
        // true.
        Advancement.Builder.advancement()
                .parent(bubble)
                .display(
                        Items.GRASS_BLOCK,
                        Component.translatable("advancements.tanglanfansidea.capture_block_cube.title"),
                        Component.translatable("advancements.tanglanfansidea.capture_block_cube.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion("capture_blocks_256", CaptureBlockAmountTrigger.TriggerInstance.captureBlocks(256))
                .save(writer, "tanglanfansidea:capture_block_cube");

        // A single ItemPredicate built over two items matches when either one is held, so only the
        // white and the green fuse satisfy it; holding another colour, such as the red one used as
        // an icon below, does not. ItemPredicate.Builder.of needs the item lookup, hence
        // output.lookup. FUSES is indexed by DyeColor and then resolved with get.
        AdvancementHolder fuse = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get(),
                        Component.translatable("advancements.tanglanfansidea.fuse.title"),
                        Component.translatable("advancements.tanglanfansidea.fuse.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_fuse",
                        InventoryChangeTrigger.TriggerInstance.hasItems(
                                ItemPredicate.Builder.item().of(
                                        output.lookup(Registries.ITEM),
                                        ZenraLixFansIdeaItems.FUSES.get(DyeColor.WHITE).get(),
                                        ZenraLixFansIdeaItems.FUSES.get(DyeColor.GREEN).get()
                                ).build()
                        )
                )
                .save(writer, "tanglanfansidea:fuse");

        // Obtaining the FIRECRACKER item. This holder parents hang_firecracker,
        // firecracker_power_up and burning_firecracker.
        AdvancementHolder firecracker = Advancement.Builder.advancement()
                .parent(fuse)
                .display(
                        ZenraLixFansIdeaItems.FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.firecracker.title"),
                        Component.translatable("advancements.tanglanfansidea.firecracker.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_firecracker", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.FIRECRACKER.get()))
                .save(writer, "tanglanfansidea:firecracker");

        // Parameterless HangFirecrackerTrigger. Its holder is kept for firecracker_master.
        AdvancementHolder hangFirecracker = Advancement.Builder.advancement()
                .parent(firecracker)
                .display(
                        ZenraLixFansIdeaItems.FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.hang_firecracker.title"),
                        Component.translatable("advancements.tanglanfansidea.hang_firecracker.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("hang_firecracker", HangFirecrackerTrigger.TriggerInstance.hangFirecracker())
                .save(writer, "tanglanfansidea:hang_firecracker");

        // Parented to fuse, not firecracker. FirecrackerActionTrigger serves several entries that
        // differ only by the Action value passed, here IGNITE_RED_FUSE.
        Advancement.Builder.advancement()
                .parent(fuse)
                .display(
                        ZenraLixFansIdeaItems.FUSES.get(DyeColor.RED).get(),
                        Component.translatable("advancements.tanglanfansidea.beyond_light_speed.title"),
                        Component.translatable("advancements.tanglanfansidea.beyond_light_speed.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "ignite_red_fuse",
                        FirecrackerActionTrigger.TriggerInstance.action(FirecrackerActionTrigger.Action.IGNITE_RED_FUSE)
                )
                .save(writer, "tanglanfansidea:beyond_light_speed");

        // Sits under hang_firecracker but counts through RedFuseBurstTrigger with 120 as its
        // threshold, the same number named in the key.
        Advancement.Builder.advancement()
                .parent(hangFirecracker)
                .display(
                        ZenraLixFansIdeaItems.FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.firecracker_master.title"),
                        Component.translatable("advancements.tanglanfansidea.firecracker_master.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("explode_120_firecrackers", RedFuseBurstTrigger.TriggerInstance.explodedFirecrackers(120))
                .save(writer, "tanglanfansidea:firecracker_master");

        // Same FirecrackerActionTrigger, selected with POWER_UP. The gunpowder icon is display
        // only.
        Advancement.Builder.advancement()
                .parent(firecracker)
                .display(
                        Items.GUNPOWDER,
                        Component.translatable("advancements.tanglanfansidea.firecracker_power_up.title"),
                        Component.translatable("advancements.tanglanfansidea.firecracker_power_up.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "power_up",
                        FirecrackerActionTrigger.TriggerInstance.action(FirecrackerActionTrigger.Action.POWER_UP)
                )
                .save(writer, "tanglanfansidea:firecracker_power_up");

        // Obtaining the BURNING_FIRECRACKER item. Its holder parents the three detonation entries
        // below.
        AdvancementHolder burningFirecracker = Advancement.Builder.advancement()
                .parent(firecracker)
                .display(
                        ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker.title"),
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_burning_firecracker", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get()))
                .save(writer, "tanglanfansidea:burning_firecracker");

        // DETONATE_ON_PLAYER action. This is the only one of the three detonation entries that is
        // a TASK rather than a CHALLENGE.
        Advancement.Builder.advancement()
                .parent(burningFirecracker)
                .display(
                        ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.too_slow.title"),
                        Component.translatable("advancements.tanglanfansidea.too_slow.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "detonate_on_player",
                        FirecrackerActionTrigger.TriggerInstance.action(FirecrackerActionTrigger.Action.DETONATE_ON_PLAYER)
                )
                .save(writer, "tanglanfansidea:too_slow");

        // DETONATE_IN_STORAGE action. The chest is only the icon.
        Advancement.Builder.advancement()
                .parent(burningFirecracker)
                .display(
                        Items.CHEST,
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker_storage.title"),
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker_storage.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "detonate_in_storage",
                        FirecrackerActionTrigger.TriggerInstance.action(FirecrackerActionTrigger.Action.DETONATE_IN_STORAGE)
                )
                .save(writer, "tanglanfansidea:burning_firecracker_storage");

        // DETONATE_IN_FURNACE action. Unlike the storage entry, its last display flag is true.
        Advancement.Builder.advancement()
                .parent(burningFirecracker)
                .display(
                        Items.FURNACE,
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker_furnace.title"),
                        Component.translatable("advancements.tanglanfansidea.burning_firecracker_furnace.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "detonate_in_furnace",
                        FirecrackerActionTrigger.TriggerInstance.action(FirecrackerActionTrigger.Action.DETONATE_IN_FURNACE)
                )
                .save(writer, "tanglanfansidea:burning_firecracker_furnace");

        // One ItemPredicate over all eight basin items, so holding any single basin completes
        // this. A new basin item has to be added both here and to the basin_collector list below.
        AdvancementHolder basin = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.IRON_BASIN.get(),
                        Component.translatable("advancements.tanglanfansidea.basin.title"),
                        Component.translatable("advancements.tanglanfansidea.basin.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_basin",
                        InventoryChangeTrigger.TriggerInstance.hasItems(
                                ItemPredicate.Builder.item().of(
                                        output.lookup(Registries.ITEM),
                                        ZenraLixFansIdeaItems.IRON_BASIN.get(),
                                        ZenraLixFansIdeaItems.COPPER_BASIN.get(),
                                        ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get(),
                                        ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get(),
                                        ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get(),
                                        ZenraLixFansIdeaItems.GOLDEN_BASIN.get(),
                                        ZenraLixFansIdeaItems.DIAMOND_BASIN.get(),
                                        ZenraLixFansIdeaItems.NETHERITE_BASIN.get()
                                ).build()
                        )
                )
                .save(writer, "tanglanfansidea:basin");

        // hasItems with several items builds one predicate per item, and the vanilla trigger is
        // met only when every predicate is satisfied by the inventory at the same moment. All
        // eight basins must therefore be held together, unlike the any-one predicate in the basin
        // entry above.
        Advancement.Builder.advancement()
                .parent(basin)
                .display(
                        ZenraLixFansIdeaItems.DIAMOND_BASIN.get(),
                        Component.translatable("advancements.tanglanfansidea.basin_collector.title"),
                        Component.translatable("advancements.tanglanfansidea.basin_collector.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "has_all_basins",
                        InventoryChangeTrigger.TriggerInstance.hasItems(
                                ZenraLixFansIdeaItems.IRON_BASIN.get(),
                                ZenraLixFansIdeaItems.COPPER_BASIN.get(),
                                ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get(),
                                ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get(),
                                ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get(),
                                ZenraLixFansIdeaItems.GOLDEN_BASIN.get(),
                                ZenraLixFansIdeaItems.DIAMOND_BASIN.get(),
                                ZenraLixFansIdeaItems.NETHERITE_BASIN.get()
                        )
                )
                .save(writer, "tanglanfansidea:basin_collector");

        // Parameterless ArmBasinTrigger. The firecracker icon is display only. The holder parents
        // wolf_fetch_basin and basin_self_hit.
        AdvancementHolder armBasin = Advancement.Builder.advancement()
                .parent(basin)
                .display(
                        ZenraLixFansIdeaItems.FIRECRACKER.get(),
                        Component.translatable("advancements.tanglanfansidea.arm_basin.title"),
                        Component.translatable("advancements.tanglanfansidea.arm_basin.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("arm_basin", ArmBasinTrigger.TriggerInstance.armBasin())
                .save(writer, "tanglanfansidea:arm_basin");

        // BasinActionTrigger selected with ADD_FOOD. Its holder is kept for the spill entry.
        AdvancementHolder basinFood = Advancement.Builder.advancement()
                .parent(basin)
                .display(
                        Items.COOKED_BEEF,
                        Component.translatable("advancements.tanglanfansidea.basin_food.title"),
                        Component.translatable("advancements.tanglanfansidea.basin_food.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "add_food",
                        BasinActionTrigger.TriggerInstance.action(BasinActionTrigger.Action.ADD_FOOD)
                )
                .save(writer, "tanglanfansidea:basin_food");

        // Same trigger with FLIP_WITH_FOOD. It sits under basin_food, so the tree shows adding
        // food before spilling it.
        Advancement.Builder.advancement()
                .parent(basinFood)
                .display(
                        ZenraLixFansIdeaItems.IRON_BASIN.get(),
                        Component.translatable("advancements.tanglanfansidea.basin_food_spill.title"),
                        Component.translatable("advancements.tanglanfansidea.basin_food_spill.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "flip_with_food",
                        BasinActionTrigger.TriggerInstance.action(BasinActionTrigger.Action.FLIP_WITH_FOOD)
                )
                .save(writer, "tanglanfansidea:basin_food_spill");

        // Uses BasinActionTrigger with TAMED_WOLF_FETCH but hangs under arm_basin, not basin_food.
        Advancement.Builder.advancement()
                .parent(armBasin)
                .display(
                        Items.WOLF_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.wolf_fetch_basin.title"),
                        Component.translatable("advancements.tanglanfansidea.wolf_fetch_basin.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "tamed_wolf_fetch",
                        BasinActionTrigger.TriggerInstance.action(BasinActionTrigger.Action.TAMED_WOLF_FETCH)
                )
                .save(writer, "tanglanfansidea:wolf_fetch_basin");

        // CHALLENGE under arm_basin that reads the separate BasinSelfHitTrigger. The last display
        // flag is true.
        Advancement.Builder.advancement()
                .parent(armBasin)
                .display(
                        ZenraLixFansIdeaItems.IRON_BASIN.get(),
                        Component.translatable("advancements.tanglanfansidea.basin_self_hit.title"),
                        Component.translatable("advancements.tanglanfansidea.basin_self_hit.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion("basin_self_hit", BasinSelfHitTrigger.TriggerInstance.basinSelfHit())
                .save(writer, "tanglanfansidea:basin_self_hit");

        // Hangs directly from basin, beside arm_basin and basin_food. The last display flag is
        // true.
        Advancement.Builder.advancement()
                .parent(basin)
                .display(
                        Items.WARDEN_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.basin_warden_kill.title"),
                        Component.translatable("advancements.tanglanfansidea.basin_warden_kill.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion("basin_warden_kill", BasinWardenKillTrigger.TriggerInstance.basinWardenKill())
                .save(writer, "tanglanfansidea:basin_warden_kill");

        // Obtaining the ORE_HATING_PICKAXE. This holder has three children: a count challenge, a
        // container action and a mining challenge.
        AdvancementHolder oreHatingPickaxe = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get(),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe.title"),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_ore_hating_pickaxe",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get())
                )
                .save(writer, "tanglanfansidea:ore_hating_pickaxe");

        // The 200 passed to OreHatingPickaxeStatTrigger matches the number in both the advancement
        // id and the criterion key.
        Advancement.Builder.advancement()
                .parent(oreHatingPickaxe)
                .display(
                        Items.DIAMOND_ORE,
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.title"),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("remove_200_ore_blocks", OreHatingPickaxeStatTrigger.TriggerInstance.removedOreBlocks(200))
                .save(writer, "tanglanfansidea:ore_hating_pickaxe_remove_200");

        // OreHatingPickaxeActionTrigger with PLACED_IN_CONTAINER. A TASK, unlike its two siblings.
        Advancement.Builder.advancement()
                .parent(oreHatingPickaxe)
                .display(
                        Items.CHEST,
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_container.title"),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_container.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "placed_in_container",
                        OreHatingPickaxeActionTrigger.TriggerInstance.action(OreHatingPickaxeActionTrigger.Action.PLACED_IN_CONTAINER)
                )
                .save(writer, "tanglanfansidea:ore_hating_pickaxe_container");

        // Same action trigger with MINED_ORE. A CHALLENGE whose last display flag is true.
        Advancement.Builder.advancement()
                .parent(oreHatingPickaxe)
                .display(
                        ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get(),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.title"),
                        Component.translatable("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "mine_ore",
                        OreHatingPickaxeActionTrigger.TriggerInstance.action(OreHatingPickaxeActionTrigger.Action.MINED_ORE)
                )
                .save(writer, "tanglanfansidea:ore_hating_pickaxe_mine_ore");

        // Obtaining the ASSEMBLED_BOAT item starts the boat branch. Its only child is the panel
        // entry.
        AdvancementHolder newAssembledBoat = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get(),
                        Component.translatable("advancements.tanglanfansidea.new_assembled_boat.title"),
                        Component.translatable("advancements.tanglanfansidea.new_assembled_boat.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_assembled_boat",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get())
                )
                .save(writer, "tanglanfansidea:new_assembled_boat");

        // AssembledBoatActionTrigger with OPEN_PANEL. It parents six install entries: firework,
        // slime, tnt, dye, ice and weapon.
        AdvancementHolder assembledBoatPanel = Advancement.Builder.advancement()
                .parent(newAssembledBoat)
                .display(
                        Items.CRAFTING_TABLE,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_panel.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_panel.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "open_panel",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.OPEN_PANEL)
                )
                .save(writer, "tanglanfansidea:assembled_boat_panel");

        // INSTALL_FIREWORK action. A leaf under the panel.
        Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.FIREWORK_ROCKET,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_firework.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_firework.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_firework",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_FIREWORK)
                )
                .save(writer, "tanglanfansidea:assembled_boat_firework");

        // INSTALL_SLIME action. The holder is kept for the fly-high challenge.
        AdvancementHolder assembledBoatSlime = Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.SLIME_BLOCK,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_slime.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_slime.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_slime",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_SLIME)
                )
                .save(writer, "tanglanfansidea:assembled_boat_slime");

        // REACH_Y_1000 action. It sits under the slime entry but tests only the action value, not
        // which parts are installed.
        Advancement.Builder.advancement()
                .parent(assembledBoatSlime)
                .display(
                        Items.ELYTRA,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_fly_high.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_fly_high.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "reach_y_1000",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.REACH_Y_1000)
                )
                .save(writer, "tanglanfansidea:assembled_boat_fly_high");

        // INSTALL_TNT action. The key "install_tnt" reappears on the helmet headshot entry, which
        // is fine because criterion keys are scoped to one advancement.
        AdvancementHolder assembledBoatTnt = Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.TNT,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_tnt.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_tnt.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_tnt",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_TNT)
                )
                .save(writer, "tanglanfansidea:assembled_boat_tnt");

        // TNT_EXPLOSION action. A CHALLENGE under the TNT install entry.
        Advancement.Builder.advancement()
                .parent(assembledBoatTnt)
                .display(
                        Items.TNT_MINECART,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_explosion.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_explosion.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "tnt_explosion",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.TNT_EXPLOSION)
                )
                .save(writer, "tanglanfansidea:assembled_boat_explosion");

        // The icon is picked from the per-colour DYE group with CYAN. The INSTALL_DYE criterion
        // itself does not check a colour.
        Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.DYE.pick(DyeColor.CYAN),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_dye.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_dye.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_dye",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_DYE)
                )
                .save(writer, "tanglanfansidea:assembled_boat_dye");

        // INSTALL_ICE action. The holder is kept for the lava challenge.
        AdvancementHolder assembledBoatIce = Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.BLUE_ICE,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_ice.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_ice.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_ice",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_ICE)
                )
                .save(writer, "tanglanfansidea:assembled_boat_ice");

        // RIDE_OVER_LAVA action. A CHALLENGE under the ice entry.
        Advancement.Builder.advancement()
                .parent(assembledBoatIce)
                .display(
                        Items.LAVA_BUCKET,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_lava.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_lava.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "ride_over_lava",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.RIDE_OVER_LAVA)
                )
                .save(writer, "tanglanfansidea:assembled_boat_lava");

        // INSTALL_WEAPON_OR_TOOL action. The holder parents the warden challenge.
        AdvancementHolder assembledBoatWeapon = Advancement.Builder.advancement()
                .parent(assembledBoatPanel)
                .display(
                        Items.DIAMOND_SWORD,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_weapon.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_weapon.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_weapon_or_tool",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.INSTALL_WEAPON_OR_TOOL)
                )
                .save(writer, "tanglanfansidea:assembled_boat_weapon");

        // KILL_WARDEN on the boat trigger. It is separate from the basin and headbutt warden
        // entries, which use other trigger classes.
        Advancement.Builder.advancement()
                .parent(assembledBoatWeapon)
                .display(
                        Items.WARDEN_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_warden_kill.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_boat_warden_kill.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "kill_warden",
                        AssembledBoatActionTrigger.TriggerInstance.action(AssembledBoatActionTrigger.Action.KILL_WARDEN)
                )
                .save(writer, "tanglanfansidea:assembled_boat_warden_kill");

        // One predicate over the five helmet materials, so any one of them completes this. The
        // icon is the iron variant. This holder parents helmet_design and telescoping.
        AdvancementHolder assembledHelmet = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(),
                        Component.translatable("advancements.tanglanfansidea.assembled_helmet.title"),
                        Component.translatable("advancements.tanglanfansidea.assembled_helmet.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_assembled_helmet",
                        InventoryChangeTrigger.TriggerInstance.hasItems(
                                ItemPredicate.Builder.item().of(
                                        output.lookup(Registries.ITEM),
                                        ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get(),
                                        ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(),
                                        ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get(),
                                        ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get(),
                                        ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get()
                                ).build()
                        )
                )
                .save(writer, "tanglanfansidea:assembled_helmet");

        // Obtaining the HELMET_ASSEMBLY_TABLE. This holder parents five install entries:
        // memory_overflow, spiked_head, foreman, headshot and head_toss.
        AdvancementHolder helmetDesign = Advancement.Builder.advancement()
                .parent(assembledHelmet)
                .display(
                        ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get(),
                        Component.translatable("advancements.tanglanfansidea.helmet_design.title"),
                        Component.translatable("advancements.tanglanfansidea.helmet_design.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_helmet_assembly_table",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get())
                )
                .save(writer, "tanglanfansidea:helmet_design");

        // Sibling of helmet_design under assembled_helmet. Met by holding the extension module
        // item.
        Advancement.Builder.advancement()
                .parent(assembledHelmet)
                .display(
                        ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(),
                        Component.translatable("advancements.tanglanfansidea.telescoping.title"),
                        Component.translatable("advancements.tanglanfansidea.telescoping.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_helmet_extension_module",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get())
                )
                .save(writer, "tanglanfansidea:telescoping");

        // AssembledHelmetActionTrigger with INSTALL_NESTED_HELMET. A leaf.
        Advancement.Builder.advancement()
                .parent(helmetDesign)
                .display(
                        ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get(),
                        Component.translatable("advancements.tanglanfansidea.memory_overflow.title"),
                        Component.translatable("advancements.tanglanfansidea.memory_overflow.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_nested_helmet",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.INSTALL_NESTED_HELMET)
                )
                .save(writer, "tanglanfansidea:memory_overflow");

        // INSTALL_WEAPON action. The holder is kept for the creeper challenge.
        AdvancementHolder spikedHead = Advancement.Builder.advancement()
                .parent(helmetDesign)
                .display(
                        Items.DIAMOND_SWORD,
                        Component.translatable("advancements.tanglanfansidea.spiked_head.title"),
                        Component.translatable("advancements.tanglanfansidea.spiked_head.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_weapon",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.INSTALL_WEAPON)
                )
                .save(writer, "tanglanfansidea:spiked_head");

        // LONG_WEAPON_CREEPER_KILL action. The creeper spawn egg is only the icon.
        Advancement.Builder.advancement()
                .parent(spikedHead)
                .display(
                        Items.CREEPER_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.beyond_render_distance.title"),
                        Component.translatable("advancements.tanglanfansidea.beyond_render_distance.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "long_weapon_creeper_kill",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.LONG_WEAPON_CREEPER_KILL)
                )
                .save(writer, "tanglanfansidea:beyond_render_distance");

        // INSTALL_TOOL action. The holder is kept for the mining challenge.
        AdvancementHolder foreman = Advancement.Builder.advancement()
                .parent(helmetDesign)
                .display(
                        Items.DIAMOND_PICKAXE,
                        Component.translatable("advancements.tanglanfansidea.foreman.title"),
                        Component.translatable("advancements.tanglanfansidea.foreman.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_tool",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.INSTALL_TOOL)
                )
                .save(writer, "tanglanfansidea:foreman");

        // Counts through a separate class, AssembledHelmetMiningTrigger, with 1000 as the value
        // named in the key.
        Advancement.Builder.advancement()
                .parent(foreman)
                .display(
                        Items.NETHERITE_PICKAXE,
                        Component.translatable("advancements.tanglanfansidea.automatic_drill.title"),
                        Component.translatable("advancements.tanglanfansidea.automatic_drill.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("mine_1000_blocks", AssembledHelmetMiningTrigger.TriggerInstance.blocksMined(1000))
                .save(writer, "tanglanfansidea:automatic_drill");

        // INSTALL_TNT on the helmet trigger. Its criterion key matches the boat TNT entry's, but
        // the two advancements do not share it.
        Advancement.Builder.advancement()
                .parent(helmetDesign)
                .display(
                        Items.TNT,
                        Component.translatable("advancements.tanglanfansidea.headshot.title"),
                        Component.translatable("advancements.tanglanfansidea.headshot.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_tnt",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.INSTALL_TNT)
                )
                .save(writer, "tanglanfansidea:headshot");

        // INSTALL_PROJECTILE action. The holder is kept for deadeye.
        AdvancementHolder headToss = Advancement.Builder.advancement()
                .parent(helmetDesign)
                .display(
                        Items.SNOWBALL,
                        Component.translatable("advancements.tanglanfansidea.head_toss.title"),
                        Component.translatable("advancements.tanglanfansidea.head_toss.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "install_projectile",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.INSTALL_PROJECTILE)
                )
                .save(writer, "tanglanfansidea:head_toss");

        // PROJECTILE_KILL action. A CHALLENGE at the end of the projectile branch.
        Advancement.Builder.advancement()
                .parent(headToss)
                .display(
                        Items.TARGET,
                        Component.translatable("advancements.tanglanfansidea.deadeye.title"),
                        Component.translatable("advancements.tanglanfansidea.deadeye.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "projectile_kill",
                        AssembledHelmetActionTrigger.TriggerInstance.action(AssembledHelmetActionTrigger.Action.PROJECTILE_KILL)
                )
                .save(writer, "tanglanfansidea:deadeye");

        // Root-level leaf for holding the ANVIL_HAT. Although no_headache shares its icon, the
        // headbutt entries are not parented to it.
        Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ANVIL_HAT.get(),
                        Component.translatable("advancements.tanglanfansidea.a_little_heavy.title"),
                        Component.translatable("advancements.tanglanfansidea.a_little_heavy.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_anvil_hat", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.ANVIL_HAT.get()))
                .save(writer, "tanglanfansidea:a_little_heavy");

        // HeadbuttActionTrigger with HIT. Its holder parents the three headbutt kill entries.
        AdvancementHolder noHeadache = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ANVIL_HAT.get(),
                        Component.translatable("advancements.tanglanfansidea.no_headache.title"),
                        Component.translatable("advancements.tanglanfansidea.no_headache.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "headbutt_hit",
                        HeadbuttActionTrigger.TriggerInstance.action(HeadbuttActionTrigger.Action.HIT)
                )
                .save(writer, "tanglanfansidea:no_headache");

        // KILL_CREEPER action. A TASK.
        Advancement.Builder.advancement()
                .parent(noHeadache)
                .display(
                        Items.CREEPER_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.creeper_my_head_hurts.title"),
                        Component.translatable("advancements.tanglanfansidea.creeper_my_head_hurts.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "headbutt_kill_creeper",
                        HeadbuttActionTrigger.TriggerInstance.action(HeadbuttActionTrigger.Action.KILL_CREEPER)
                )
                .save(writer, "tanglanfansidea:creeper_my_head_hurts");

        // KILL_IRON_GOLEM action. Also a TASK.
        Advancement.Builder.advancement()
                .parent(noHeadache)
                .display(
                        Items.IRON_GOLEM_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.title"),
                        Component.translatable("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "headbutt_kill_iron_golem",
                        HeadbuttActionTrigger.TriggerInstance.action(HeadbuttActionTrigger.Action.KILL_IRON_GOLEM)
                )
                .save(writer, "tanglanfansidea:iron_golem_does_your_head_hurt");

        // KILL_WARDEN action. The only CHALLENGE of the three headbutt kills.
        Advancement.Builder.advancement()
                .parent(noHeadache)
                .display(
                        Items.WARDEN_SPAWN_EGG,
                        Component.translatable("advancements.tanglanfansidea.warden_my_head_hurts.title"),
                        Component.translatable("advancements.tanglanfansidea.warden_my_head_hurts.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "headbutt_kill_warden",
                        HeadbuttActionTrigger.TriggerInstance.action(HeadbuttActionTrigger.Action.KILL_WARDEN)
                )
                .save(writer, "tanglanfansidea:warden_my_head_hurts");

        // Obtaining the SAFETY_HELMET. Its holder is kept for the deflect entry.
        AdvancementHolder safetyAction = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.SAFETY_HELMET.get(),
                        Component.translatable("advancements.tanglanfansidea.safety_action.title"),
                        Component.translatable("advancements.tanglanfansidea.safety_action.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_safety_helmet", InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.SAFETY_HELMET.get()))
                .save(writer, "tanglanfansidea:safety_action");

        // Parameterless SafetyHelmetDeflectTrigger. It shares the helmet icon with its parent.
        Advancement.Builder.advancement()
                .parent(safetyAction)
                .display(
                        ZenraLixFansIdeaItems.SAFETY_HELMET.get(),
                        Component.translatable("advancements.tanglanfansidea.one_hundred_percent_safe.title"),
                        Component.translatable("advancements.tanglanfansidea.one_hundred_percent_safe.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("deflect_entity", SafetyHelmetDeflectTrigger.TriggerInstance.safetyHelmetDeflect())
                .save(writer, "tanglanfansidea:one_hundred_percent_safe");

        // Built through obtainedTorch so the id, translation keys and criterion key stay in step.
        // The holder is kept because the explosion entry hangs from it.
        AdvancementHolder tntTorch = obtainedTorch(writer, root, "tnt_torch", ZenraLixFansIdeaItems.TNT_TORCH.get());
        // Parameterless TntTorchExplosionTrigger under the tnt_torch holder.
        Advancement.Builder.advancement()
                .parent(tntTorch)
                .display(
                        ZenraLixFansIdeaItems.TNT_TORCH.get(),
                        Component.translatable("advancements.tanglanfansidea.tnt_torch_explosion.title"),
                        Component.translatable("advancements.tanglanfansidea.tnt_torch_explosion.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("tnt_torch_explosion", TntTorchExplosionTrigger.TriggerInstance.tntTorchExplosion())
                .save(writer, "tanglanfansidea:tnt_torch_explosion");

        // The remaining torches use the same helper and drop the returned holder, since none of
        // them has children. Each id must be unique across all saves in generate.
        obtainedTorch(writer, root, "furnace_torch", ZenraLixFansIdeaItems.FURNACE_TORCH.get());
        obtainedTorch(writer, root, "mob_torch", ZenraLixFansIdeaItems.MOB_TORCH.get());
        obtainedTorch(writer, root, "firework_torch", ZenraLixFansIdeaItems.FIREWORK_TORCH.get());
        obtainedTorch(writer, root, "rgb_torch", ZenraLixFansIdeaItems.RGB_TORCH.get());
        obtainedTorch(writer, root, "small_torch", ZenraLixFansIdeaItems.SMALL_TORCH.get());
        obtainedTorch(writer, root, "tall_torch", ZenraLixFansIdeaItems.TALL_TORCH.get());
        obtainedTorch(writer, root, "microsoft_torch", ZenraLixFansIdeaItems.MICROSOFT_TORCH.get());
        obtainedTorch(writer, root, "upside_down_torch", ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());

        // The returned holder is dropped even though the next entry concerns the same torch.
        obtainedTorch(writer, root, "hot_torch", ZenraLixFansIdeaItems.HOT_TORCH.get());
        // Parented to root rather than to the hot_torch entry above, so the two sit side by side
        // in the tree. The 100 passed to HotTorchKillStatTrigger matches the key.
        Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.HOT_TORCH.get(),
                        Component.translatable("advancements.tanglanfansidea.hot_torch_100_kills.title"),
                        Component.translatable("advancements.tanglanfansidea.hot_torch_100_kills.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        false
                )
                .addCriterion("hot_torch_100_kills", HotTorchKillStatTrigger.TriggerInstance.hotTorchKills(100))
                .save(writer, "tanglanfansidea:hot_torch_100_kills");

        // Obtaining the ALCOHOL_BURNER. This holder parents safe_ignition and the three
        // dangerous-action challenges.
        AdvancementHolder isThisATorch = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER.get(),
                        Component.translatable("advancements.tanglanfansidea.is_this_a_torch.title"),
                        Component.translatable("advancements.tanglanfansidea.is_this_a_torch.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_alcohol_burner",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get())
                )
                .save(writer, "tanglanfansidea:is_this_a_torch");

        // Root-level entry for holding the burner cap, separate from the burner entry. Only
        // safe_extinguishing hangs from it.
        AdvancementHolder safetyEquipment = Advancement.Builder.advancement()
                .parent(root)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(),
                        Component.translatable("advancements.tanglanfansidea.safety_equipment.title"),
                        Component.translatable("advancements.tanglanfansidea.safety_equipment.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "has_alcohol_burner_cap",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get())
                )
                .save(writer, "tanglanfansidea:safety_equipment");

        // AlcoholBurnerActionTrigger with SAFE_EXTINGUISH. It sits under the cap entry, while the
        // other burner actions sit under is_this_a_torch.
        Advancement.Builder.advancement()
                .parent(safetyEquipment)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(),
                        Component.translatable("advancements.tanglanfansidea.safe_extinguishing.title"),
                        Component.translatable("advancements.tanglanfansidea.safe_extinguishing.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "safe_extinguish",
                        AlcoholBurnerActionTrigger.TriggerInstance.action(AlcoholBurnerActionTrigger.Action.SAFE_EXTINGUISH)
                )
                .save(writer, "tanglanfansidea:safe_extinguishing");

        // SAFE_IGNITE action under the burner entry. A TASK with a flint-and-steel icon.
        Advancement.Builder.advancement()
                .parent(isThisATorch)
                .display(
                        Items.FLINT_AND_STEEL,
                        Component.translatable("advancements.tanglanfansidea.safe_ignition.title"),
                        Component.translatable("advancements.tanglanfansidea.safe_ignition.description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion(
                        "safe_ignite",
                        AlcoholBurnerActionTrigger.TriggerInstance.action(AlcoholBurnerActionTrigger.Action.SAFE_IGNITE)
                )
                .save(writer, "tanglanfansidea:safe_ignition");

        // DANGEROUS_IGNITE action. A CHALLENGE whose last display flag is true, as with the two
        // entries after it.
        Advancement.Builder.advancement()
                .parent(isThisATorch)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER.get(),
                        Component.translatable("advancements.tanglanfansidea.dangerous_ignition.title"),
                        Component.translatable("advancements.tanglanfansidea.dangerous_ignition.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "dangerous_ignite",
                        AlcoholBurnerActionTrigger.TriggerInstance.action(AlcoholBurnerActionTrigger.Action.DANGEROUS_IGNITE)
                )
                .save(writer, "tanglanfansidea:dangerous_ignition");

        // DANGEROUS_HEAT action, following the same display pattern as dangerous_ignition.
        Advancement.Builder.advancement()
                .parent(isThisATorch)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER.get(),
                        Component.translatable("advancements.tanglanfansidea.dangerous_heating.title"),
                        Component.translatable("advancements.tanglanfansidea.dangerous_heating.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "dangerous_heat",
                        AlcoholBurnerActionTrigger.TriggerInstance.action(AlcoholBurnerActionTrigger.Action.DANGEROUS_HEAT)
                )
                .save(writer, "tanglanfansidea:dangerous_heating");

        // DANGEROUS_EXTINGUISH action, the last of the four burner actions under is_this_a_torch.
        Advancement.Builder.advancement()
                .parent(isThisATorch)
                .display(
                        ZenraLixFansIdeaItems.ALCOHOL_BURNER.get(),
                        Component.translatable("advancements.tanglanfansidea.dangerous_extinguishing.title"),
                        Component.translatable("advancements.tanglanfansidea.dangerous_extinguishing.description"),
                        AdvancementType.CHALLENGE,
                        true,
                        true,
                        true
                )
                .addCriterion(
                        "dangerous_extinguish",
                        AlcoholBurnerActionTrigger.TriggerInstance.action(AlcoholBurnerActionTrigger.Action.DANGEROUS_EXTINGUISH)
                )
                .save(writer, "tanglanfansidea:dangerous_extinguishing");
    }

    /**
     * Builds a TASK under the given parent whose one criterion is holding item, and saves it. One
     * id drives three names: "tnt_torch" gives the advancement "tanglanfansidea:tnt_torch", the
     * keys "advancements.tanglanfansidea.tnt_torch.title" and ".description", and the criterion
     * "has_tnt_torch". Every caller passes root as the parent.
     */
    private static AdvancementHolder obtainedTorch(BootstrapContext<Advancement> writer, AdvancementHolder root, String id, Item item) {
        // Shared prefix for the title and description keys, so the lang file needs both suffixes
        // for each id.
        String translationKey = "advancements.tanglanfansidea." + id;
        // Returns the saved holder so a caller such as the tnt_torch one can attach children; the
        // other callers ignore it.
        return Advancement.Builder.advancement()
                .parent(root)
                .display(
                        item,
                        Component.translatable(translationKey + ".title"),
                        Component.translatable(translationKey + ".description"),
                        AdvancementType.TASK,
                        true,
                        true,
                        false
                )
                .addCriterion("has_" + id, InventoryChangeTrigger.TriggerInstance.hasItems(item))
                .save(writer, "tanglanfansidea:" + id);
    }
}
