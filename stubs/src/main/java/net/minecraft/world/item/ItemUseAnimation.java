// Plain stand-in for the host's net.minecraft.world.item.ItemUseAnimation, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    CROSSBOW,
    SPEAR
}
