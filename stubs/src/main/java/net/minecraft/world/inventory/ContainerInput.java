// Plain stand-in for the host's net.minecraft.world.inventory.ContainerInput, for building and running this mod here; not the host's code.
package net.minecraft.world.inventory;

/** Kinds of menu clicks. */
public enum ContainerInput {
    PICKUP,
    QUICK_MOVE
}
