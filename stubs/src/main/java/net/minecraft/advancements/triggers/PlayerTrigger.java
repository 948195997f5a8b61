// Plain stand-in for the host's net.minecraft.advancements.triggers.PlayerTrigger, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class PlayerTrigger extends SimpleCriterionTrigger<PlayerTrigger.TriggerInstance> {
    @Override public Codec<TriggerInstance> codec() { return null; }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player) implements SimpleCriterionTrigger.SimpleInstance {
        public static Criterion<TriggerInstance> tick() { return CriteriaTriggers.TICK.createCriterion(new TriggerInstance(Optional.empty())); }
    }
}
