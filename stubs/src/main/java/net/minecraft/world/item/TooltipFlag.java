// Plain stand-in for the host's net.minecraft.world.item.TooltipFlag, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

/** Whether tooltips are shown in advanced form (passed to appendHoverText). */
public interface TooltipFlag {
}
