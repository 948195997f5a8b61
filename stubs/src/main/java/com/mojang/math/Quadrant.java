// Plain stand-in for the host's com.mojang.math.Quadrant, for building and running this mod here; not the host's code.
package com.mojang.math;

public enum Quadrant {
    R0(0), R90(1), R180(2), R270(3);

    public final int shift;

    Quadrant(int shift) { this.shift = shift; }

    /** Rotation by x quarter turns about X, then by y quarter turns about Y. */
    public static OctahedralGroup fromXYAngles(Quadrant x, Quadrant y) {
        return new OctahedralGroup(new org.joml.Matrix3f().rotationY((float) (-y.shift * Math.PI / 2)).rotateX((float) (-x.shift * Math.PI / 2)));
    }
}
