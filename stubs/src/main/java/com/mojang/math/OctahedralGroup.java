// Plain stand-in for the host's com.mojang.math.OctahedralGroup, for building and running this mod here; not the host's code.
package com.mojang.math;

import net.minecraft.core.Direction;
import org.joml.Matrix3f;
import org.joml.Vector3f;

/** A rotation by quarter turns, kept as a matrix. */
public class OctahedralGroup {
    private final Matrix3f matrix;

    public OctahedralGroup(Matrix3f matrix) { this.matrix = matrix; }

    public Matrix3f transformation() { return new Matrix3f(this.matrix); }

    public OctahedralGroup inverse() { return new OctahedralGroup(new Matrix3f(this.matrix).transpose()); }

    public Direction rotate(Direction direction) {
        Vector3f v = this.matrix.transform(new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ()));
        int x = Math.round(v.x), y = Math.round(v.y), z = Math.round(v.z);
        for (Direction d : Direction.values()) if (d.getStepX() == x && d.getStepY() == y && d.getStepZ() == z) return d;
        return direction;
    }
}
