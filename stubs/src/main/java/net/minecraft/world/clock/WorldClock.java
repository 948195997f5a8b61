// Plain stand-in for the host's net.minecraft.world.clock.WorldClock, for building and running this mod here; not the host's code.
package net.minecraft.world.clock;

/** A named clock of a world; its tick count is kept by the level's ClockManager. */
public final class WorldClock {
}
