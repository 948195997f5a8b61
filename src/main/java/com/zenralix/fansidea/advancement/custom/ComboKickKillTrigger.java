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
 * Fired with the kill streak of a combo kick. Every criterion whose threshold has been reached
 * matches.
 */
public class ComboKickKillTrigger extends SimpleCriterionTrigger<ComboKickKillTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, int killStreak) {
        // Inclusive: with required 10, a streak of 10 or more matches.
        this.trigger(player, instance -> killStreak >= instance.required());
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, int required)
            implements SimpleInstance {
        /**
         * "required" is mandatory and accepts any int. "player" may be omitted.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Codec.INT.fieldOf("required").forGetter(TriggerInstance::required))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> comboKickKill(int required) {
            // Needs the trigger to be registered first. The criterion has no player condition.
            return ZenraLixFansIdeaTriggers.COMBO_KICK_KILL.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), required));
        }
    }
}
