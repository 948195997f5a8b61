// Plain stand-in for the host's net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.providers.number.ints;

/** An int that may depend on a loot context; the stand-in keeps constant ones only. */
public interface ContextIntProvider {
    int value();
}
