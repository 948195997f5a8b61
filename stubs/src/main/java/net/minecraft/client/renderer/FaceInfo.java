// Plain stand-in for the host's net.minecraft.client.renderer.FaceInfo, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer;

import net.minecraft.core.Direction;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * The four corners of each box face, seen from outside: top left, bottom left, bottom right, top
 * right. Each corner says whether it takes the box's max or min on each axis.
 */
public enum FaceInfo {
    DOWN(new VertexInfo(false, false, true), new VertexInfo(false, false, false), new VertexInfo(true, false, false), new VertexInfo(true, false, true)),
    UP(new VertexInfo(false, true, false), new VertexInfo(false, true, true), new VertexInfo(true, true, true), new VertexInfo(true, true, false)),
    NORTH(new VertexInfo(true, true, false), new VertexInfo(true, false, false), new VertexInfo(false, false, false), new VertexInfo(false, true, false)),
    SOUTH(new VertexInfo(false, true, true), new VertexInfo(false, false, true), new VertexInfo(true, false, true), new VertexInfo(true, true, true)),
    WEST(new VertexInfo(false, true, false), new VertexInfo(false, false, false), new VertexInfo(false, false, true), new VertexInfo(false, true, true)),
    EAST(new VertexInfo(true, true, true), new VertexInfo(true, false, true), new VertexInfo(true, false, false), new VertexInfo(true, true, false));

    private final VertexInfo[] infos;

    FaceInfo(VertexInfo... infos) { this.infos = infos; }

    public static FaceInfo fromFacing(Direction direction) {
        return switch (direction) {
            case DOWN -> DOWN;
            case UP -> UP;
            case NORTH -> NORTH;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case EAST -> EAST;
        };
    }

    public VertexInfo getVertexInfo(int index) { return this.infos[index]; }

    public record VertexInfo(boolean maxX, boolean maxY, boolean maxZ) {
        public Vector3f select(Vector3fc min, Vector3fc max) {
            return new Vector3f(this.maxX ? max.x() : min.x(), this.maxY ? max.y() : min.y(), this.maxZ ? max.z() : min.z());
        }
    }
}
