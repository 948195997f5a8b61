/*
 * Awards advancement criteria when game code reports one of five alcohol burner events for a
 * player. trigger hands the inherited SimpleCriterionTrigger a test. That logic applies the test
 * to each criterion the player is tracking for this trigger, once the criterion's optional player
 * condition passes. TriggerInstance stores the event a criterion waits for, its codec maps that to
 * advancement JSON, and action builds a criterion for one event.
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
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class AlcoholBurnerActionTrigger extends SimpleCriterionTrigger<AlcoholBurnerActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Constants compare by identity, so only criteria naming this exact event complete. If
        // several tracked criteria name it, all of them complete on the same call.
        this.trigger(player, triggerInstance -> triggerInstance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * Omitting player means no player condition applies, while a missing action makes decoding
         * fail.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(Action action) {
            return ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        SAFE_EXTINGUISH("safe_extinguish"),
        SAFE_IGNITE("safe_ignite"),
        DANGEROUS_IGNITE("dangerous_ignite"),
        DANGEROUS_HEAT("dangerous_heat"),
        DANGEROUS_EXTINGUISH("dangerous_extinguish");

        /**
         * Uses each constant's serialized name, so renaming one of those strings stops JSON that
         * uses the old name from decoding.
         */
        public static final Codec<Action> CODEC = StringRepresentable.fromEnum(Action::values);
        private final String serializedName;

        Action(String serializedName) {
            this.serializedName = serializedName;
        }

        @Override
        public String getSerializedName() {
            return this.serializedName;
        }
    }
}
