// Plain stand-in for the host's net.minecraft.network.VarInt, for building and running this mod here; not the host's code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** 7 bits per byte, high bit set while more bytes follow; at most 5 bytes. */
public final class VarInt {
    private VarInt() {}

    public static ByteBuf write(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) { buffer.writeByte((value & 0x7F) | 0x80); value >>>= 7; }
        return buffer.writeByte(value);
    }

    public static int read(ByteBuf buffer) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
