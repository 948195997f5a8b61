// Plain stand-in for the host's net.minecraft.gizmos.Gizmos, for building and running this mod here; not the host's code.
package net.minecraft.gizmos;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Debug shapes for the current frame; drawing does nothing here. */
public class Gizmos {
    public static void cuboid(AABB box, GizmoStyle style) {
    }

    public static void billboardText(String text, Vec3 position, TextGizmo.Style style) {
    }
}
