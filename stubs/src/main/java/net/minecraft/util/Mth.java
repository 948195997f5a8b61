// Plain stand-in for the host's net.minecraft.util.Mth, for building and running this mod here; not the host's code.
package net.minecraft.util;

import java.util.function.IntPredicate;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {}

    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static float rotLerp(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }
    public static float smoothstep(float x) { return x * x * (3.0F - 2.0F * x); }

    public static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** Catmull-Rom spline through p1..p2 at delta, with p0 and p3 as neighbours. */
    public static float catmullrom(float delta, float p0, float p1, float p2, float p3) {
        return 0.5F * (2.0F * p1 + (p2 - p0) * delta + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * delta * delta + (3.0F * p1 - p0 - 3.0F * p2 + p3) * delta * delta * delta);
    }

    /** The first index in [from, to) for which the test holds (the test being false then true), or to. */
    public static int binarySearch(int from, int to, IntPredicate test) {
        int len = to - from;
        while (len > 0) {
            int half = len / 2, mid = from + half;
            if (test.test(mid)) len = half;
            else { from = mid + 1; len -= half + 1; }
        }
        return from;
    }
}
