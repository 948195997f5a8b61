// Plain stand-in for the host's net.minecraft.world.item.component.TooltipDisplay, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

/** Which tooltip parts a stack shows (passed to appendHoverText). */
public final class TooltipDisplay {
}
