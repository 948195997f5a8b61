// Plain stand-in for the host's net.minecraft.world.item.Rarity, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
