/*
 * Awards advancement criteria when game code reports one of four headbutt events for a player.
 * trigger passes the inherited SimpleCriterionTrigger a test. That logic checks the test against
 * each criterion the player is tracking for this trigger after the criterion's optional player
 * condition passes. TriggerInstance stores the awaited event, its codec maps it to advancement
 * JSON, and action builds a criterion for one event.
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

public class HeadbuttActionTrigger extends SimpleCriterionTrigger<HeadbuttActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Compares by enum identity, so only criteria naming exactly this event complete, every
        // one of them on the same call.
        this.trigger(player, instance -> instance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * An omitted player adds no condition, while an omitted action fails decoding.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(Action action) {
            return ZenraLixFansIdeaTriggers.HEADBUTT_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        HIT("hit"),
        KILL_CREEPER("kill_creeper"),
        KILL_IRON_GOLEM("kill_iron_golem"),
        KILL_WARDEN("kill_warden");

        /**
         * JSON refers to constants only by these serialized names, so a rename breaks older JSON.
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
