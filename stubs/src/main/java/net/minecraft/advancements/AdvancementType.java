// Plain stand-in for the host's net.minecraft.advancements.AdvancementType, for building and running this mod here; not the host's code.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL
}
