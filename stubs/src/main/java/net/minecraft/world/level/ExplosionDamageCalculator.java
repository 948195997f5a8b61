// Plain stand-in for the host's net.minecraft.world.level.ExplosionDamageCalculator, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
