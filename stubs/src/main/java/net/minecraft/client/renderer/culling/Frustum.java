// Plain stand-in for the host's net.minecraft.client.renderer.culling.Frustum, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
