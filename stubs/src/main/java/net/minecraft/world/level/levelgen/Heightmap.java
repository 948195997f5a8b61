// Plain stand-in for the host's net.minecraft.world.level.levelgen.Heightmap, for building and running this mod here; not the host's code.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
