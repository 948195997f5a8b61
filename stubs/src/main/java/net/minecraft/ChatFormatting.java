// Plain stand-in for the host's net.minecraft.ChatFormatting, for building and running this mod here; not the host's code.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555), GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55),
    WHITE(0xFFFFFF), GRAY(0xAAAAAA), GOLD(0xFFAA00);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}
