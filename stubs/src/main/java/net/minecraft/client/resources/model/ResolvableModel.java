// Plain stand-in for the host's net.minecraft.client.resources.model.ResolvableModel, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public interface ResolvableModel {
    void resolveDependencies(Resolver resolver);

    interface Resolver {
        void markDependency(Identifier model);
    }
}
