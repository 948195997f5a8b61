// Plain stand-in for the host's net.minecraft.advancements.triggers.Criterion, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
