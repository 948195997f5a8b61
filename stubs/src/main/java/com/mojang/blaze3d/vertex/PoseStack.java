// Plain stand-in for the host's com.mojang.blaze3d.vertex.PoseStack, for building and running this mod here; not the host's code.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

/** A real stack of transforms (joml matrices). */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    public void pushPose() { this.poses.addLast(last().copy()); }

    public void popPose() { this.poses.removeLast(); }

    public Pose last() { return this.poses.getLast(); }

    public boolean isEmpty() { return this.poses.size() == 1; }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        Pose pose = last();
        pose.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) {
            pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
            float s = (float) Math.cbrt(Math.abs(pose.normal.determinant()));
            if (s != 0) pose.normal.scale(1.0F / s);
        }
    }

    public void mulPose(Quaternionfc rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }

    public void rotateAround(Quaternionfc rotation, float x, float y, float z) {
        last().pose.rotateAround(rotation, x, y, z);
        last().normal.rotate(rotation);
    }

    /** Rotates about the axis by radians. */
    public void rotate(Axis axis, float radians) { mulPose(axis.rotation(radians)); }

    public void rotateDegrees(Axis axis, float degrees) { mulPose(axis.rotationDegrees(degrees)); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return this.pose; }

        public Matrix3f normal() { return this.normal; }

        public Pose copy() { return new Pose(new Matrix4f(this.pose), new Matrix3f(this.normal)); }
    }
}
