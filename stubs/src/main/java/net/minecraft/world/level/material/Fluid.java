// Plain stand-in for the host's net.minecraft.world.level.material.Fluid, for building and running this mod here; not the host's code.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public class Fluid {
    private final Identifier id;

    public Fluid(Identifier id) { this.id = id; }

    Identifier id() { return id; }

    @Override public String toString() { return "Fluid{" + id + "}"; }
}
