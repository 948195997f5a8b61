// Plain stand-in for the host's net.minecraft.world.level.redstone.Orientation, for building and running this mod here; not the host's code.
package net.minecraft.world.level.redstone;

public final class Orientation {
    private Orientation() {}
}
