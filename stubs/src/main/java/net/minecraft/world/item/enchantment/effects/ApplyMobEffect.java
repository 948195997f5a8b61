// Plain stand-in for the host's net.minecraft.world.item.enchantment.effects.ApplyMobEffect, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.core.HolderSet;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.enchantment.LevelBasedValue;

/** Gives one of the effects, with a duration and amplifier between the level-based bounds. */
public record ApplyMobEffect(HolderSet<MobEffect> toApply, LevelBasedValue minDuration, LevelBasedValue maxDuration,
        LevelBasedValue minAmplifier, LevelBasedValue maxAmplifier) {
}
