/*
 * Advancement trigger for a thrown basin hitting its own thrower. trigger receives the player, and
 * basinSelfHit builds the criterion through the instance registered in ZenraLixFansIdeaTriggers.
 */
package com.zenralix.fansidea.advancement.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;

import java.util.Optional;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Fired when a thrown basin hits the player who threw it. Every criterion matches.
 */
public class BasinSelfHitTrigger extends SimpleCriterionTrigger<BasinSelfHitTrigger.TriggerInstance> {
    /**
     * Reads and writes this trigger's criterion JSON.
     */
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    /**
     * The predicate always returns true, so only a criterion's optional player condition, checked
     * by the superclass, can reject it.
     */
    public void trigger(ServerPlayer player) {
        this.trigger(player, instance -> true);
    }

    /**
     * The player condition is the only field; when it is empty, any player qualifies.
     */
    public record TriggerInstance(Optional<Holder<LootItemCondition>> player) implements SimpleInstance {
        /**
         * "player" is optional.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player))
                        .apply(instance, TriggerInstance::new));

        /**
         * Each call builds a new criterion with an empty player condition.
         */
        public static Criterion<TriggerInstance> basinSelfHit() {
            // Needs the trigger to be registered first. The criterion has no player condition.
            return ZenraLixFansIdeaTriggers.BASIN_SELF_HIT.get()
                    .createCriterion(new TriggerInstance(Optional.empty()));
        }
    }
}
