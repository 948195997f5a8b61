// Plain stand-in for the host's net.minecraft.client.resources.model.ModelState, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

/** A rotation applied to a model while it is baked. */
public interface ModelState {
}
