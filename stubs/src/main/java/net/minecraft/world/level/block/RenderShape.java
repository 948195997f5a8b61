// Plain stand-in for the host's net.minecraft.world.level.block.RenderShape, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
