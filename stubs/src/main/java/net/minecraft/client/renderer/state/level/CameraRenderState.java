// Plain stand-in for the host's net.minecraft.client.renderer.state.level.CameraRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
    public final Quaternionf orientation = new Quaternionf();
}
