// Plain stand-in for the host's net.minecraft.world.level.block.state.properties.DoubleBlockHalf, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
