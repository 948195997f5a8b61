// Plain stand-in for the host's net.minecraft.world.level.ScheduledTickAccess, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

/** What a shape update may schedule ticks on. */
public interface ScheduledTickAccess {
}
