// Plain stand-in for the host's net.minecraft.core.Direction, for building and running this mod here; not the host's code.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(int data3d, int oppositeIndex, int data2d, String name, AxisDirection axisDirection, Axis axis, int stepX, int stepY, int stepZ) {
        this.data3d = data3d; this.oppositeIndex = oppositeIndex; this.data2d = data2d; this.name = name;
        this.axisDirection = axisDirection; this.axis = axis; this.stepX = stepX; this.stepY = stepY; this.stepZ = stepZ;
    }

    /**
     * Uses the same Math.abs(value % 6) index as the game, so -1 and 1 both give UP (index 1), and
     * 7 gives UP as well.
     */
    public static Direction from3DDataValue(int value) { return values()[Math.abs(value % 6)]; }
    public static Direction fromYRot(double yRot) { return BY_2D[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)]; }

    /** The direction whose unit vector lies closest to the given vector. */
    public static Direction getApproximateNearest(Vec3 v) {
        // A zero vector gives DOWN here, because every dot product of 0 beats negative infinity;
        // the game starts from a tiny positive bound and so returns NORTH for it.
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = v.x * d.stepX + v.y * d.stepY + v.z * d.stepZ;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public int get3DDataValue() { return data3d; }
    public Direction getOpposite() { return values()[oppositeIndex]; }
    public Axis getAxis() { return axis; }
    public AxisDirection getAxisDirection() { return axisDirection; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Vector3fc getUnitVec3f() { return new Vector3f(stepX, stepY, stepZ); }
    /**
     * A vertical direction gives 0 here; the game masks its -1 with 3 and returns 270.
     */
    public float toYRot() { return data2d < 0 ? 0.0F : (data2d & 3) * 90.0F; }

    /** The horizontal direction a quarter turn clockwise (seen from above); vertical ones throw. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    @Override public String getSerializedName() { return name; }
    @Override public String toString() { return name; }

    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) { this.name = name; }

        @Override public String getSerializedName() { return name; }
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }
}
