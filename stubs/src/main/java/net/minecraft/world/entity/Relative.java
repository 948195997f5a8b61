// Plain stand-in for the host's net.minecraft.world.entity.Relative, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public enum Relative {
    X, Y, Z, Y_ROT, X_ROT
}
