// Plain stand-in for the host's net.minecraft.client.gui.screens.Screen, for building and running this mod here; not the host's code.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft = Minecraft.getInstance();
    public int width;
    public int height;

    protected Screen(Component title) { this.title = title; }
}
