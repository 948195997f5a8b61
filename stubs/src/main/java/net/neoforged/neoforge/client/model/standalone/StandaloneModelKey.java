// Plain stand-in for the host's net.neoforged.neoforge.client.model.standalone.StandaloneModelKey, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.model.standalone;

import net.minecraft.client.resources.model.ModelDebugName;

/** Names a standalone model whose baked form is a T; compared by identity. */
public final class StandaloneModelKey<T> {
    private final ModelDebugName name;

    public StandaloneModelKey(ModelDebugName name) { this.name = name; }

    @Override public String toString() { return "StandaloneModelKey[" + name.debugName() + "]"; }
}
