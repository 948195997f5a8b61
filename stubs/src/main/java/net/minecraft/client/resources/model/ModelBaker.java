// Plain stand-in for the host's net.minecraft.client.resources.model.ModelBaker, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public interface ModelBaker {
    ResolvedModel getModel(Identifier model);
}
