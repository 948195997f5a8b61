// Plain stand-in for the host's net.minecraft.client.gui.Gui, for building and running this mod here; not the host's code.
package net.minecraft.client.gui;

public class Gui {
    public final Hud hud = new Hud();
}
