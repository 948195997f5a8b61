// Plain stand-in for the host's net.minecraft.world.damagesource.DamageType, for building and running this mod here; not the host's code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
