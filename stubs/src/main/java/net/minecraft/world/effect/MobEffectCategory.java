// Plain stand-in for the host's net.minecraft.world.effect.MobEffectCategory, for building and running this mod here; not the host's code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
