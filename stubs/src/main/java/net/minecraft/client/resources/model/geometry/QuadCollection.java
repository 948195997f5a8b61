// Plain stand-in for the host's net.minecraft.client.resources.model.geometry.QuadCollection, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.geometry;

import java.util.List;

public record QuadCollection(List<BakedQuad> all) {
    public List<BakedQuad> getAll() { return this.all; }
}
