// Plain stand-in for the host's net.minecraft.core.Position, for building and running this mod here; not the host's code.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
