// Plain stand-in for the host's net.minecraft.world.entity.EntityProcessor, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

@FunctionalInterface
public interface EntityProcessor {
    EntityProcessor NOP = entity -> entity;

    Entity process(Entity entity);
}
