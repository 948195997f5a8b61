// Plain stand-in for the host's net.minecraft.client.model.geom.ModelPart, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;

/** A model part with a real pose (pixels and radians), its cubes and its named children. */
public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }

    public void loadPose(PartPose pose) {
        this.x = pose.x(); this.y = pose.y(); this.z = pose.z();
        this.xRot = pose.xRot(); this.yRot = pose.yRot(); this.zRot = pose.zRot();
        this.xScale = 1.0F; this.yScale = 1.0F; this.zScale = 1.0F;
    }

    public void setInitialPose(PartPose pose) { this.initialPose = pose; }

    public void resetPose() { loadPose(this.initialPose); }

    /** This part and all parts below it. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : this.children.values()) parts.addAll(child.getAllParts());
        return parts;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        }
        if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
            poseStack.scale(this.xScale, this.yScale, this.zScale);
        }
    }

    /** A box in pixels; its six faces are kept as polygons. */
    public static class Cube {
        public final Polygon[] polygons;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        /**
         * Texture offsets and mirroring are not taken here, so faces get no texture coordinates;
         * the game's Cube also maps each face onto the texture.
         */
        public Cube(float minX, float minY, float minZ, float dimX, float dimY, float dimZ, float grow) {
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.maxX = minX + dimX;
            this.maxY = minY + dimY;
            this.maxZ = minZ + dimZ;
            float x0 = minX - grow, y0 = minY - grow, z0 = minZ - grow;
            float x1 = this.maxX + grow, y1 = this.maxY + grow, z1 = this.maxZ + grow;
            Vertex a = new Vertex(x0, y0, z0), b = new Vertex(x1, y0, z0), c = new Vertex(x1, y1, z0), d = new Vertex(x0, y1, z0);
            Vertex e = new Vertex(x0, y0, z1), f = new Vertex(x1, y0, z1), g = new Vertex(x1, y1, z1), h = new Vertex(x0, y1, z1);
            this.polygons = new Polygon[] {
                new Polygon(new Vertex[] {f, e, a, b}), new Polygon(new Vertex[] {c, d, h, g}),
                new Polygon(new Vertex[] {a, d, c, b}), new Polygon(new Vertex[] {e, f, g, h}),
                new Polygon(new Vertex[] {a, e, h, d}), new Polygon(new Vertex[] {f, b, c, g})
            };
        }
    }

    /**
     * Only corners here; the game's Polygon also keeps a face normal, and its vertices carry
     * texture coordinates.
     */
    public record Polygon(Vertex[] vertices) {
    }

    /** A corner in pixels; the world values are in blocks. */
    public record Vertex(float x, float y, float z) {
        public float worldX() { return this.x / 16.0F; }

        public float worldY() { return this.y / 16.0F; }

        public float worldZ() { return this.z / 16.0F; }
    }
}
