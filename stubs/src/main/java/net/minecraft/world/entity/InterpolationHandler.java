// Plain stand-in for the host's net.minecraft.world.entity.InterpolationHandler, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

/** Smooths an entity's client-side position updates; here it only keeps its entity. */
public class InterpolationHandler {
    protected final Entity entity;

    public InterpolationHandler(Entity entity) { this.entity = entity; }
}
