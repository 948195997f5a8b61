// Plain stand-in for the host's net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.neoforged.bus.api.Event;

/** While the level render state is extracted for a frame; listeners add their own data to it. */
public class ExtractLevelRenderStateEvent extends Event {
    private final LevelRenderState renderState;
    private final Camera camera;
    private final DeltaTracker deltaTracker;

    public ExtractLevelRenderStateEvent(LevelRenderState renderState, Camera camera, DeltaTracker deltaTracker) {
        this.renderState = renderState;
        this.camera = camera;
        this.deltaTracker = deltaTracker;
    }

    public LevelRenderState getRenderState() { return renderState; }
    public Camera getCamera() { return camera; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
}
