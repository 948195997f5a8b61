/*
 * Awards advancement criteria once a player is reported to have exploded at least a required
 * number of firecrackers. Each trigger call carries its own count and nothing is accumulated here.
 * Every tracked criterion is therefore checked against that one number after its optional player
 * condition passes. explodedFirecrackers builds a criterion with a given threshold.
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

public class RedFuseBurstTrigger extends SimpleCriterionTrigger<RedFuseBurstTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, int explodedFirecrackers) {
        // The test is inclusive: with required 5, counts of 5 or 7 complete the criterion and 4
        // does not.
        this.trigger(player, instance -> explodedFirecrackers >= instance.required());
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, int required)
            implements SimpleInstance {
        /**
         * required must be present. Codec.INT accepts any int, including zero or negatives, which
         * then match any non-negative count.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Codec.INT.fieldOf("required").forGetter(TriggerInstance::required))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> explodedFirecrackers(int required) {
            return ZenraLixFansIdeaTriggers.RED_FUSE_BURST.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), required));
        }
    }
}
