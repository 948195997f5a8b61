// Plain stand-in for the host's net.minecraft.network.VarLong, for building and running this mod here; not the host's code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** 7 bits per byte, high bit set while more bytes follow; at most 10 bytes. */
public final class VarLong {
    private VarLong() {}

    public static ByteBuf write(ByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0L) { buffer.writeByte((int) (value & 0x7F) | 0x80); value >>>= 7; }
        return buffer.writeByte((int) value);
    }

    public static long read(ByteBuf buffer) {
        long value = 0L;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte b = buffer.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
