// Plain stand-in for the host's net.neoforged.neoforge.fluids.FluidType, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.fluids;

/** A kind of fluid (water, lava, ...), compared by identity. */
public class FluidType {
}
