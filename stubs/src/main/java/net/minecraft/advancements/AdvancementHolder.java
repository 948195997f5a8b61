// Plain stand-in for the host's net.minecraft.advancements.AdvancementHolder, for building and running this mod here; not the host's code.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
}
