/*
 * Awards advancement criteria when game code reports one of seven events involving an assembled
 * helmet. trigger gives the inherited SimpleCriterionTrigger a test. That logic applies the test
 * to each criterion the player is tracking for this trigger once the criterion's optional player
 * condition passes. TriggerInstance keeps the awaited event, its codec maps that to advancement
 * JSON, and action creates a criterion for one event.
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

public class AssembledHelmetActionTrigger extends SimpleCriterionTrigger<AssembledHelmetActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Enum identity decides the match, so a criterion completes only for its own event. All
        // tracked criteria naming that event complete together.
        this.trigger(player, triggerInstance -> triggerInstance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * An absent player field means no player condition, while an absent action field makes
         * decoding fail.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                AssembledHelmetActionTrigger.Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(AssembledHelmetActionTrigger.Action action) {
            return ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        INSTALL_NESTED_HELMET("install_nested_helmet"),
        INSTALL_WEAPON("install_weapon"),
        INSTALL_TOOL("install_tool"),
        INSTALL_TNT("install_tnt"),
        INSTALL_PROJECTILE("install_projectile"),
        LONG_WEAPON_CREEPER_KILL("long_weapon_creeper_kill"),
        PROJECTILE_KILL("projectile_kill");

        /**
         * Maps constants by their serialized names, so those strings are what advancement JSON
         * must use, and renaming one stops older JSON from decoding.
         */
        public static final Codec<AssembledHelmetActionTrigger.Action> CODEC = StringRepresentable.fromEnum(AssembledHelmetActionTrigger.Action::values);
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
