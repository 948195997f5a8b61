// Plain stand-in for the host's net.minecraft.world.level.block.SkullBlock, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

public class SkullBlock {
    public interface Type {
    }
}
