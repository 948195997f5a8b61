// Plain stand-in for the host's net.minecraft.nbt.Tag, for building and running this mod here; not the host's code.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
