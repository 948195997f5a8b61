// Plain stand-in for the host's net.minecraft.util.debug.DebugValueAccess, for building and running this mod here; not the host's code.
package net.minecraft.util.debug;

/** Debug values a gizmo may read; none are kept here. */
public interface DebugValueAccess {
}
