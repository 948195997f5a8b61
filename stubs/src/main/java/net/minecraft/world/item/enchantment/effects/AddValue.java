// Plain stand-in for the host's net.minecraft.world.item.enchantment.effects.AddValue, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.world.item.enchantment.LevelBasedValue;

/** Adds a level-based amount to a value. */
public record AddValue(LevelBasedValue value) {
}
