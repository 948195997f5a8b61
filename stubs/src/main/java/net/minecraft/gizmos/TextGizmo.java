// Plain stand-in for the host's net.minecraft.gizmos.TextGizmo, for building and running this mod here; not the host's code.
package net.minecraft.gizmos;

public class TextGizmo {
    public record Style(int color, boolean centered) {
        public static Style forColorAndCentered(int color) { return new Style(color, true); }
    }
}
