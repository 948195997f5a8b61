// Plain stand-in for the host's net.minecraft.server.level.ParticleStatus, for building and running this mod here; not the host's code.
package net.minecraft.server.level;

public enum ParticleStatus {
    ALL,
    DECREASED,
    MINIMAL
}
