// Plain stand-in for the host's net.minecraft.world.phys.shapes.BooleanOp, for building and running this mod here; not the host's code.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp OR = (a, b) -> a || b;

    boolean apply(boolean first, boolean second);
}
