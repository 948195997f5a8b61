// Plain stand-in for the host's net.minecraft.client.Camera, for building and running this mod here; not the host's code.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** Where the view is: the entity it follows, its position and rotation. */
public class Camera {
    private Vec3 position = Vec3.ZERO;
    private @Nullable Entity entity;
    private float yRot;
    private float xRot;
    private float roll;

    public @Nullable Entity entity() { return this.entity; }

    public Vec3 position() { return this.position; }

    protected void setPosition(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    protected void setRotation(float yRot, float xRot, float roll) {
        this.yRot = yRot;
        this.xRot = xRot;
        this.roll = roll;
    }

    public float getCameraEntityPartialTicks(DeltaTracker deltaTracker) { return deltaTracker.getGameTimeDeltaPartialTick(true); }
}
