// Plain stand-in for the host's net.minecraft.core.Vec3i, for building and running this mod here; not the host's code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.stream.IntStream;
import net.minecraft.network.codec.StreamCodec;

public class Vec3i implements Comparable<Vec3i> {
    /**
     * Decoding needs at least three ints. A shorter stream throws an index error and any extra
     * values are dropped, where the game's codec returns an error result for any length other than
     * three.
     */
    public static final Codec<Vec3i> CODEC = Codec.INT_STREAM.xmap(s -> { int[] a = s.toArray(); return new Vec3i(a[0], a[1], a[2]); }, v -> IntStream.of(v.x, v.y, v.z));
    public static final StreamCodec<ByteBuf, Vec3i> STREAM_CODEC = StreamCodec.of(
            (buf, v) -> { buf.writeInt(v.x); buf.writeInt(v.y); buf.writeInt(v.z); }, buf -> new Vec3i(buf.readInt(), buf.readInt(), buf.readInt()));

    protected int x;
    protected int y;
    protected int z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public double distSqr(Vec3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }

    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
