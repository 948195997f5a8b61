// Plain stand-in for the host's net.minecraft.client.gui.Hud, for building and running this mod here; not the host's code.
package net.minecraft.client.gui;

public class Hud {
    private boolean hidden;

    public boolean isHidden() { return this.hidden; }

}
