/*
 * Walks a model's visible part tree under the current pose and records each drawable cube's box,
 * its pose matrix and its transformed volume. It then draws random points spread over the model in
 * proportion to volume. capture builds an immutable SampleSpace, or the shared EMPTY one when
 * there are no cubes or only a near-zero total. sample picks a cube weighted by volume, then a
 * uniform point in its box, transforms that point and offsets it by the camera position.
 */
package com.zenralix.fansidea.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.mixin.ModelPartAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class AshModelSampler {
    /**
     * Cubes and totals at or below this volume are dropped, which excludes flat cubes with a
     * zero-length side.
     */
    private static final float MIN_VOLUME = 1.0E-7F;

    private AshModelSampler() {
    }

    public static SampleSpace capture(Model<?> model, PoseStack poseStack) {
        List<CubeVolume> cubes = new ArrayList<>();
        collectCubes(model.root(), poseStack, cubes);

        float totalVolume = 0.0F;
        for (CubeVolume cube : cubes) {
            totalVolume += cube.volume;
        }

        if (totalVolume <= MIN_VOLUME || cubes.isEmpty()) {
            return SampleSpace.EMPTY;
        }
        return new SampleSpace(List.copyOf(cubes), totalVolume);
    }

    private static void collectCubes(ModelPart part, PoseStack poseStack, List<CubeVolume> output) {
        if (!part.visible) {
            return;
        }

        // The push and pop bracket this part's own transform, so siblings start from the parent
        // pose while children recursing in between inherit it.
        poseStack.pushPose();
        part.translateAndRotate(poseStack);

        if (!part.skipDraw) {
            // The matrix is copied so that later pose changes cannot alter the stored transform.
            // The absolute determinant of its 3x3 part is the volume scale; for example, a uniform
            // 0.5 scale gives 0.125.
            Matrix4f transform = new Matrix4f(poseStack.last().pose());
            float scaleFactor = Math.abs(new Matrix3f(transform).determinant());
            for (ModelPart.Cube cube : ((ModelPartAccessor) part).tanglanfansidea$getCubes()) {
                CubeBounds bounds = bounds(cube);
                float volume = bounds.volume() * scaleFactor;
                if (volume > MIN_VOLUME) {
                    output.add(new CubeVolume(transform, bounds.minX, bounds.minY, bounds.minZ, bounds.maxX, bounds.maxY, bounds.maxZ, volume));
                }
            }
        }

        for (ModelPart child : ((ModelPartAccessor) part).tanglanfansidea$getChildren().values()) {
            collectCubes(child, poseStack, output);
        }

        poseStack.popPose();
    }

    private static CubeBounds bounds(ModelPart.Cube cube) {
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float minZ = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float maxZ = Float.NEGATIVE_INFINITY;

        for (ModelPart.Polygon polygon : cube.polygons) {
            for (ModelPart.Vertex vertex : polygon.vertices()) {
                minX = Math.min(minX, vertex.worldX());
                minY = Math.min(minY, vertex.worldY());
                minZ = Math.min(minZ, vertex.worldZ());
                maxX = Math.max(maxX, vertex.worldX());
                maxY = Math.max(maxY, vertex.worldY());
                maxZ = Math.max(maxZ, vertex.worldZ());
            }
        }

        // When the cube has no polygon vertices, the minimum stays infinite, so the cube's own
        // min/max fields divided by 16 are used instead.
        if (!Float.isFinite(minX)) {
            minX = cube.minX / 16.0F;
            minY = cube.minY / 16.0F;
            minZ = cube.minZ / 16.0F;
            maxX = cube.maxX / 16.0F;
            maxY = cube.maxY / 16.0F;
            maxZ = cube.maxZ / 16.0F;
        }

        return new CubeBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    private static CubeVolume selectCube(List<CubeVolume> cubes, float totalVolume, float randomValue) {
        // Weighted pick by running subtraction. With volumes 1 and 3 (total 4), a random value of
        // 0.5 gives a target of 2; subtracting 1 leaves 1, subtracting 3 leaves -2, so the second
        // cube is chosen. getLast covers rounding that leaves the target just above zero.
        float target = randomValue * totalVolume;
        for (CubeVolume cube : cubes) {
            target -= cube.volume;
            if (target <= 0.0F) {
                return cube;
            }
        }
        return cubes.getLast();
    }

    public static final class SampleSpace {
        private static final SampleSpace EMPTY = new SampleSpace(List.of(), 0.0F);

        private final List<CubeVolume> cubes;
        private final float volume;

        private SampleSpace(List<CubeVolume> cubes, float volume) {
            this.cubes = cubes;
            this.volume = volume;
        }

        public float volume() {
            return this.volume;
        }

        public boolean isEmpty() {
            return this.cubes.isEmpty();
        }

        /**
         * Call only when isEmpty is false, since selection on an empty list falls through to
         * getLast.
         */
        public List<Vec3> sample(Vec3 cameraPosition, int count, RandomSource random) {
            List<Vec3> samples = new ArrayList<>(count);
            Vector3f transformed = new Vector3f();
            for (int index = 0; index < count; index++) {
                CubeVolume cube = AshModelSampler.selectCube(this.cubes, this.volume, random.nextFloat());
                // Each axis is drawn uniformly inside the cube's local box before the stored
                // transform maps the point relative to the camera.
                float x = cube.minX + random.nextFloat() * (cube.maxX - cube.minX);
                float y = cube.minY + random.nextFloat() * (cube.maxY - cube.minY);
                float z = cube.minZ + random.nextFloat() * (cube.maxZ - cube.minZ);
                cube.transform.transformPosition(x, y, z, transformed);
                samples.add(new Vec3(cameraPosition.x + transformed.x(), cameraPosition.y + transformed.y(), cameraPosition.z + transformed.z()));
            }
            return samples;
        }
    }

    private record CubeVolume(Matrix4f transform, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float volume) {
    }

    private record CubeBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        private float volume() {
            return (this.maxX - this.minX) * (this.maxY - this.minY) * (this.maxZ - this.minZ);
        }
    }
}
