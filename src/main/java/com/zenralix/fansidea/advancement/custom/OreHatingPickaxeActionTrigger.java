/*
 * Awards advancement criteria when game code reports one of two events for the ore hating pickaxe.
 * trigger gives the inherited SimpleCriterionTrigger a test. That logic runs the test on each
 * criterion the player is tracking for this trigger, once the criterion's optional player
 * condition passes. TriggerInstance holds the awaited event, its codec reads and writes it in
 * advancement JSON, and action creates a criterion for one event.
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

public class OreHatingPickaxeActionTrigger extends SimpleCriterionTrigger<OreHatingPickaxeActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Enum identity decides the match, so a criterion completes only for its own event, and
        // all criteria naming it complete together.
        this.trigger(player, instance -> instance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * player is optional and adds no condition when absent, while action is required.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(Action action) {
            return ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        PLACED_IN_CONTAINER("placed_in_container"),
        MINED_ORE("mined_ore");

        /**
         * Decodes only the two serialized names below, so renaming either stops older JSON from
         * loading.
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
