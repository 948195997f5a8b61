/*
 * Awards advancement criteria once a player is reported to have captured at least a required
 * number of blocks. The caller supplies the count on each trigger call and this class keeps no
 * running total. Each call is therefore judged alone against every tracked criterion's required
 * threshold, after that criterion's optional player condition passes. captureBlocks builds such a
 * criterion.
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

public class CaptureBlockAmountTrigger extends SimpleCriterionTrigger<CaptureBlockAmountTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, int capturedBlocks) {
        // The test is inclusive: with required 10, a count of 10 or 12 completes the criterion and
        // 9 does not. A required of 0 or below matches any non-negative count.
        this.trigger(player, instance -> capturedBlocks >= instance.required());
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, int required)
            implements SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                Codec.INT.fieldOf("required").forGetter(TriggerInstance::required))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> captureBlocks(int required) {
            return ZenraLixFansIdeaTriggers.CAPTURE_BLOCK_AMOUNT.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), required));
        }
    }
}
