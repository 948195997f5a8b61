// Plain stand-in for the host's net.minecraft.client.multiplayer.ClientLevel, for building and running this mod here; not the host's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The level the client shows; a client-side level. */
public class ClientLevel extends Level implements BlockAndTintGetter {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) { super(dimension, registryAccess, true); }

    public Iterable<Entity> entitiesForRendering() { return allEntities(); }
}
