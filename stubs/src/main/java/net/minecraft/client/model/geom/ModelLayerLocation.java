// Plain stand-in for the host's net.minecraft.client.model.geom.ModelLayerLocation, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() { return this.model + "#" + this.layer; }
}
