// Plain stand-in for the host's net.minecraft.advancements.triggers.SimpleCriterionTrigger, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * A trigger whose criteria are the instances made with createCriterion. trigger(player, test)
 * records, per player, which of those instances matched (the optional player condition is not
 * evaluated here).
 */
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final List<T> criteria = new ArrayList<>();
    private final Map<ServerPlayer, List<T>> matched = new HashMap<>();

    @Override
    public Criterion<T> createCriterion(T instance) {
        criteria.add(instance);
        return CriterionTrigger.super.createCriterion(instance);
    }

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        for (T instance : criteria) {
            if (test.test(instance)) {
                List<T> done = matched.computeIfAbsent(player, p -> new ArrayList<>());
                if (!done.contains(instance)) done.add(instance);
            }
        }
    }

    /** The criteria made with createCriterion, in order. */
    public List<T> criteria() { return criteria; }

    /** The criteria that a trigger call has matched for this player so far. */
    public List<T> matched(ServerPlayer player) { return matched.getOrDefault(player, List.of()); }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<Holder<LootItemCondition>> player();
    }
}
