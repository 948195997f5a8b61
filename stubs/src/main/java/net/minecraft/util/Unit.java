// Plain stand-in for the host's net.minecraft.util.Unit, for building and running this mod here; not the host's code.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
