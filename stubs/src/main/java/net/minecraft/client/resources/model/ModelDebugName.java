// Plain stand-in for the host's net.minecraft.client.resources.model.ModelDebugName, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

/** A name for a model, shown in messages. */
@FunctionalInterface
public interface ModelDebugName {
    String debugName();
}
