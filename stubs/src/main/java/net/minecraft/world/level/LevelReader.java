// Plain stand-in for the host's net.minecraft.world.level.LevelReader, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
