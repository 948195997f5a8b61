// Plain stand-in for the host's net.minecraft.client.renderer.debug.DebugRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.debug;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.debug.DebugValueAccess;

public class DebugRenderer {
    public interface SimpleDebugRenderer {
        void emitGizmos(double camX, double camY, double camZ, DebugValueAccess debugValues, Frustum frustum, float partialTicks);
    }
}
