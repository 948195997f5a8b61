// Plain stand-in for the host's net.minecraft.world.level.material.Fluids, for building and running this mod here; not the host's code.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Identifier.withDefaultNamespace("empty"));
    public static final Fluid WATER = new Fluid(Identifier.withDefaultNamespace("water"));
    public static final Fluid LAVA = new Fluid(Identifier.withDefaultNamespace("lava"));

    private Fluids() {}
}
