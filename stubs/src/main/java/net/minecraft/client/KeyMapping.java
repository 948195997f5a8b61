// Plain stand-in for the host's net.minecraft.client.KeyMapping, for building and running this mod here; not the host's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding that counts presses until they are consumed. */
public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String getName() { return this.name; }

    public InputConstants.Key getKey() { return this.key; }

    public Category getCategory() { return this.category; }

    public boolean isDown() { return this.isDown; }

    /** Presses or releases the key; each press counts one click. */
    public void setDown(boolean down) {
        if (down && !this.isDown) this.clickCount++;
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) return false;
        this.clickCount--;
        return true;
    }

    public enum Category {
        MOVEMENT,
        GAMEPLAY,
        MISC
    }
}
