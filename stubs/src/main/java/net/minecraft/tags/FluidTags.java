// Plain stand-in for the host's net.minecraft.tags.FluidTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> LAVA = bind("lava");
    public static final TagKey<Fluid> WATER = bind("water");

    private FluidTags() {}

    private static TagKey<Fluid> bind(String name) { return TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace(name)); }
}
