// Plain stand-in for the host's net.minecraft.client.model.geom.builders.CubeListBuilder, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

/** Collects boxes (in pixels) for one part. */
public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    /**
     * Offsets and mirror are stored but never passed to the cubes here; the game's builder uses
     * them for each box's texture mapping.
     */
    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) { this.xTexOffs = xTexOffs; this.yTexOffs = yTexOffs; return this; }

    public CubeListBuilder mirror() { return mirror(true); }

    public CubeListBuilder mirror(boolean mirror) { this.mirror = mirror; return this; }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        this.cubes.add(new ModelPart.Cube(x, y, z, width, height, depth, deformation.grow()));
        return this;
    }

    public List<ModelPart.Cube> getCubes() { return List.copyOf(this.cubes); }
}
