// Plain stand-in for the host's net.minecraft.gizmos.GizmoStyle, for building and running this mod here; not the host's code.
package net.minecraft.gizmos;

public record GizmoStyle(int strokeColor, int fillColor) {
    public static GizmoStyle stroke(int color) { return new GizmoStyle(color, 0); }
}
