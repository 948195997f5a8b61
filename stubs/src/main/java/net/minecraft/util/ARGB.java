// Plain stand-in for the host's net.minecraft.util.ARGB, for building and running this mod here; not the host's code.
package net.minecraft.util;

/** Colours packed as 0xAARRGGBB ints. */
public final class ARGB {
    private ARGB() {}

    public static int alpha(int c) { return c >>> 24; }
    public static int red(int c) { return c >> 16 & 0xFF; }
    public static int green(int c) { return c >> 8 & 0xFF; }
    public static int blue(int c) { return c & 0xFF; }
    public static int color(int a, int r, int g, int b) { return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF; }
    public static int colorFromFloat(float a, float r, float g, float b) { return color(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)); }
    public static int multiply(int c1, int c2) {
        return color(alpha(c1) * alpha(c2) / 255, red(c1) * red(c2) / 255, green(c1) * green(c2) / 255, blue(c1) * blue(c2) / 255);
    }

    /** Blends two colours channel by channel in sRGB space. */
    public static int srgbLerp(float delta, int from, int to) {
        return color(Mth.floor(Mth.lerp(delta, alpha(from), alpha(to))), Mth.floor(Mth.lerp(delta, red(from), red(to))),
                Mth.floor(Mth.lerp(delta, green(from), green(to))), Mth.floor(Mth.lerp(delta, blue(from), blue(to))));
    }
}
