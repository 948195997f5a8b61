/*
 * Computes where helmet chain endpoints sit relative to the head and how big their contact boxes
 * are. Distance grows linearly with the extension count, every slot except UP is lifted slightly
 * along the head's up axis, and each endpoint gets a fixed 0.5-block cube.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Pure geometry rules for helmet chains and nested helmet stacks. */
public final class AssembledHelmetGeometry {
    public static final double FIRST_EXTENSION_DISTANCE = 0.75D;

    public static final double EXTENSION_SPACING =
            Math.sqrt(2.0D) * 15.0D / 16.0D * 0.65F;

    public static final double CARDINAL_UPWARD_OFFSET = 0.1D;
    public static final double NESTED_HELMET_SPACING = 0.5D;

    public static final double ENDPOINT_COLLISION_BOX_WIDTH = 0.5D;

    public static final double ENDPOINT_COLLISION_BOX_HEIGHT = 0.5D;

    public static final double ENDPOINT_COLLISION_BOX_DEPTH = 0.5D;

    private AssembledHelmetGeometry() {}

    public static double extensionDistance(long segmentIndex) {
        return FIRST_EXTENSION_DISTANCE + segmentIndex * EXTENSION_SPACING;
    }

    /**
     * Same formula as extensionDistance, with a spacing of about 0.862 per extension, so a chain
     * with two extensions ends about 0.75 + 2 × 0.862 ≈ 2.47 from the head.
     */
    public static double terminalDistance(long extensionCount) {
        return FIRST_EXTENSION_DISTANCE + extensionCount * EXTENSION_SPACING;
    }

    public static Vec3 applyCardinalUpwardOffset(
            Vec3 position,
            HelmetDirection direction,
            Vec3 up) {
        return direction == HelmetDirection.UP
                ? position : position.add(up.scale(CARDINAL_UPWARD_OFFSET));
    }

    /**
     * AABB.ofSize takes full extents, so the box reaches 0.25 from the center on each axis.
     */
    public static AABB createEndpointCollisionBox(Vec3 center) {
        return AABB.ofSize(
                center,
                ENDPOINT_COLLISION_BOX_WIDTH,
                ENDPOINT_COLLISION_BOX_HEIGHT,
                ENDPOINT_COLLISION_BOX_DEPTH);
    }
}
