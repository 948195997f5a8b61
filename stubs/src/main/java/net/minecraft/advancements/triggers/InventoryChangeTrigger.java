// Plain stand-in for the host's net.minecraft.advancements.triggers.InventoryChangeTrigger, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    /**
     * Gives null in this stub; in the game, codec() returns the trigger instance's codec, which
     * reads and writes these criteria.
     */
    @Override public Codec<TriggerInstance> codec() { return null; }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, List<ItemPredicate> items) implements SimpleCriterionTrigger.SimpleInstance {
        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Optional.empty(), List.of(items)));
        }

        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return hasItems(Arrays.stream(items).map(item -> new ItemPredicate(List.of(item.asItem()))).toArray(ItemPredicate[]::new));
        }
    }
}
