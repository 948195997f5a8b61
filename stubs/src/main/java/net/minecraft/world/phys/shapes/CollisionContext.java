// Plain stand-in for the host's net.minecraft.world.phys.shapes.CollisionContext, for building and running this mod here; not the host's code.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
