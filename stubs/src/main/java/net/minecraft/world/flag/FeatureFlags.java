// Plain stand-in for the host's net.minecraft.world.flag.FeatureFlags, for building and running this mod here; not the host's code.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

    private FeatureFlags() {}
}
