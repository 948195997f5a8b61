// Plain stand-in for the host's net.minecraft.client.model.geom.builders.CubeDeformation, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
}
