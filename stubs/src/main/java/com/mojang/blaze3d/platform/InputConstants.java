// Plain stand-in for the host's com.mojang.blaze3d.platform.InputConstants, for building and running this mod here; not the host's code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_LCONTROL = 341;

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
        public int getValue() { return this.value; }
    }
}
