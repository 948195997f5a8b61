// Plain stand-in for the host's net.minecraft.world.entity.LinearInterpolationHandler, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public class LinearInterpolationHandler extends InterpolationHandler {
    private LinearInterpolationHandler(Entity entity) { super(entity); }

    public static LinearInterpolationHandler create(Entity entity) { return new LinearInterpolationHandler(entity); }
}
