// Plain stand-in for the host's net.minecraft.advancements.triggers.StartRidingTrigger, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class StartRidingTrigger extends SimpleCriterionTrigger<StartRidingTrigger.TriggerInstance> {
    @Override public Codec<TriggerInstance> codec() { return null; }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, EntityPredicate riding) implements SimpleCriterionTrigger.SimpleInstance {
        public static Criterion<TriggerInstance> playerStartsRiding(EntityPredicate.Builder player) {
            // This stub keeps the given predicate as riding and leaves player empty; the game
            // wraps the predicate into the player condition itself.
            return CriteriaTriggers.START_RIDING_TRIGGER.createCriterion(new TriggerInstance(Optional.empty(), player.build()));
        }
    }
}
