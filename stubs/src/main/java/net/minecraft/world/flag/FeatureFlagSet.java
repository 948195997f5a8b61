// Plain stand-in for the host's net.minecraft.world.flag.FeatureFlagSet, for building and running this mod here; not the host's code.
package net.minecraft.world.flag;

/** A set of enabled feature flags. */
public final class FeatureFlagSet {
}
