// Plain stand-in for the host's net.minecraft.client.resources.model.geometry.BakedQuad, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.core.Direction;
import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3, Direction direction, int tintIndex) {
}
