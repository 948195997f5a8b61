// Plain stand-in for the host's net.minecraft.advancements.triggers.CriterionTrigger, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    Codec<T> codec();

    default Criterion<T> createCriterion(T instance) { return new Criterion<>(this, instance); }
}
