// Plain stand-in for the host's net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public final class ContextIntProviders {
    private ContextIntProviders() {}

    public static ContextIntProvider exactly(int value) { return new Constant(value); }

    private record Constant(int value) implements ContextIntProvider {
    }
}
