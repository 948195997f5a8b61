/*
 * Holds one helmet endpoint's motion state: its position, angular and linear velocity with their
 * speeds, its collision box and its recorded trajectory.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record AssembledHelmetEndpointState(
        Vec3 position,
        Vec3 angularVelocity,
        double angularSpeedDegrees,
        Vec3 linearVelocity,
        double linearSpeed,
        AABB collisionBox,
        List<Vec3> trajectory
) {
}
