package com.zenralix.fansidea.advancement.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;

import java.util.Optional;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Fired after the ore-hating pickaxe removes ore. Reads the ore blocks removed stat, so every
 * criterion whose threshold it has reached matches.
 */
public class OreHatingPickaxeStatTrigger extends SimpleCriterionTrigger<OreHatingPickaxeStatTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        // Inclusive: the criterion matches once the stat has reached its required value.
        int count = ZenraLixFansIdeaStats.getOreBlocksRemoved(player);
        this.trigger(player, instance -> count >= instance.required());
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

        public static Criterion<TriggerInstance> removedOreBlocks(int required) {
            // Needs the trigger to be registered first. The criterion has no player condition.
            return ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_STAT.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), required));
        }
    }
}
