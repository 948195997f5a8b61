/*
 * Awards advancement criteria when game code reports one of three basin events for a player.
 * trigger supplies a test to the inherited SimpleCriterionTrigger. That logic runs the test on
 * each criterion the player is tracking for this trigger after checking the criterion's optional
 * player condition. TriggerInstance holds the awaited event, its codec handles the advancement
 * JSON form, and action builds a criterion for one event.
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

public class BasinActionTrigger extends SimpleCriterionTrigger<BasinActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Matches on enum identity, so a criterion completes only for the exact event it stores.
        this.trigger(player, instance -> instance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * player may be omitted, in which case it adds no condition. action must be present and
         * must be one of the serialized names, or decoding fails.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                builder -> builder.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                BasinActionTrigger.Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(builder, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(BasinActionTrigger.Action action) {
            return ZenraLixFansIdeaTriggers.BASIN_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        ADD_FOOD("add_food"),
        FLIP_WITH_FOOD("flip_with_food"),
        TAMED_WOLF_FETCH("tamed_wolf_fetch");

        /**
         * JSON uses these serialized names, not the constant names.
         */
        public static final Codec<BasinActionTrigger.Action> CODEC = StringRepresentable.fromEnum(BasinActionTrigger.Action::values);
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
