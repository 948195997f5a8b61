// Plain stand-in for the host's net.minecraft.advancements.triggers.CriterionTriggerInstance, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

/** The conditions of one criterion, as the trigger checks them. */
public interface CriterionTriggerInstance {
}
