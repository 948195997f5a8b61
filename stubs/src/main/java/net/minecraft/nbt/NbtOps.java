// Plain stand-in for the host's net.minecraft.nbt.NbtOps, for building and running this mod here; not the host's code.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/** The tag format for codecs; only compound tags are built here (other values encode to nothing). */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}
}
