// Plain stand-in for the host's net.minecraft.client.renderer.GameRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera mainCamera() { return this.mainCamera; }
}
