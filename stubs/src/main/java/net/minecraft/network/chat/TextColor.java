// Plain stand-in for the host's net.minecraft.network.chat.TextColor, for building and running this mod here; not the host's code.
package net.minecraft.network.chat;

public final class TextColor {
    public static final TextColor GRAY = new TextColor(0xAAAAAA);
    private final int value;

    private TextColor(int value) { this.value = value; }

    public int getValue() { return value; }
}
