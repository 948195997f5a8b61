// Plain stand-in for the host's net.minecraft.world.level.pathfinder.Path, for building and running this mod here; not the host's code.
package net.minecraft.world.level.pathfinder;

/** A path that navigation found. No paths are found here, so none reaches its target. */
public class Path {
    public boolean canReach() { return false; }
}
