/*
 * Awards advancement criteria when game code reports one of five firecracker events for a player.
 * trigger hands the inherited SimpleCriterionTrigger a test. That logic applies the test to each
 * criterion the player is tracking for this trigger once the criterion's optional player condition
 * passes. TriggerInstance stores the event a criterion waits for, its codec maps that to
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

public class FirecrackerActionTrigger extends SimpleCriterionTrigger<FirecrackerActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Enum identity decides the match, so only criteria storing exactly this event complete,
        // all of them on one call.
        this.trigger(player, instance -> instance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * Leaving out player applies no player condition, while leaving out action fails decoding.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(Action action) {
            return ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        IGNITE_RED_FUSE("ignite_red_fuse"),
        POWER_UP("power_up"),
        DETONATE_ON_PLAYER("detonate_on_player"),
        DETONATE_IN_STORAGE("detonate_in_storage"),
        DETONATE_IN_FURNACE("detonate_in_furnace");

        /**
         * JSON must use the serialized names, and renaming one stops older JSON from decoding.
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
