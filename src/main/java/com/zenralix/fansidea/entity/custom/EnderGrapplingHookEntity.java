/*
 * A boat's grappling hook that teleports on impact, but only on the server. On a block hit,
 * findBoatLanding picks a spot for the owning boat by testing candidates with boatFits and
 * hasSupportBelow. On an entity hit, the entity is seated in an EnderBoatEntity owner, or else it
 * is scattered near the boat. Both paths play effects through spawnTeleportEffects and always
 * discard the hook.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class EnderGrapplingHookEntity extends GrapplingHookEntity {

    public EnderGrapplingHookEntity(EntityType<? extends GrapplingHookEntity> type, Level level) {
        super(type, level);
    }

    public static EnderGrapplingHookEntity create(Level level, EnderBoatEntity boat) {
        EnderGrapplingHookEntity hook = new EnderGrapplingHookEntity(ZenraLixFansIdeaEntities.ENDER_GRAPPLING_HOOK.get(), level);
        hook.setOwner(boat);
        hook.setPos(boat.getX(), boat.getY() + 0.5D, boat.getZ());
        return hook;
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (getOwner() instanceof AbstractBoat boat && level() instanceof ServerLevel sl) {
            Vec3 destination = findBoatLanding(sl, boat, result);
            ZenraLixFansIdea.LOGGER.info("[EnderHook] boat {} -> {}", boat.position(), destination);
            // The empty relative set makes the coordinates absolute, and the boat keeps its
            // current yaw and pitch.
            boat.teleportTo(sl, destination.x, destination.y, destination.z, Set.of(), boat.getYRot(), boat.getXRot(), false);
            spawnTeleportEffects(sl, destination);
        }
        this.discard();
    }

    private static Vec3 findBoatLanding(ServerLevel serverLevel, AbstractBoat boat, BlockHitResult result) {
        Vec3 hitLocation = result.getLocation();
        Direction face = result.getDirection();
        double halfWidth = boat.getBbWidth() / 2.0D;
        double halfHeight = boat.getBbHeight() / 2.0D;

        if (face.getAxis() == Direction.Axis.Y) {
            // A top-face hit starts half the boat's height above the hit point and a bottom-face
            // hit starts half its height below, then the search climbs from there.
            double startY = (face == Direction.UP) ? hitLocation.y() + halfHeight : hitLocation.y() - halfHeight;
            return searchUpward(serverLevel, boat, new Vec3(hitLocation.x(), startY, hitLocation.z())).orElse(hitLocation);
        }

        // For a side hit, block centres one to six blocks above the struck block are tried first,
        // so a boat hitting a wall can land on top of it.
        for (int offset = 1; offset <= 6; ++offset) {
            BlockPos above = result.getBlockPos().above(offset);
            Vec3 candidate = Vec3.atCenterOf(above);
            if (boatFits(serverLevel, boat, candidate) && hasSupportBelow(serverLevel, candidate)) {
                return candidate;
            }
        }

        Vec3 normal = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
        // If no ledge works, the start steps off the wall along the face normal by half the boat's
        // width plus 0.1 and keeps the hit height; a width of 1.2 gives 0.7.
        double offsetDistance = halfWidth + 0.1D;
        Vec3 start = new Vec3(
            hitLocation.x() + normal.x() * offsetDistance,
            hitLocation.y(),
            hitLocation.z() + normal.z() * offsetDistance
        );
        return searchUpward(serverLevel, boat, start).orElse(hitLocation);
    }

    private static Optional<Vec3> searchUpward(ServerLevel serverLevel, AbstractBoat boat, Vec3 start) {
        Vec3 fallback = null;
        // Twenty-five candidates at 0.25 steps cover up to six blocks above the start. The first
        // that fits and stands on a full block wins; otherwise the lowest one that only fits is
        // used, and the result is empty if none fits.
        for (int step = 0; step <= 24; ++step) {
            Vec3 candidate = start.add(0.0D, step * 0.25D, 0.0D);
            if (!boatFits(serverLevel, boat, candidate)) {
                continue;
            }
            if (hasSupportBelow(serverLevel, candidate)) {
                return Optional.of(candidate);
            }
            if (fallback == null) {
                fallback = candidate;
            }
        }
        return Optional.ofNullable(fallback);
    }

    private static boolean boatFits(ServerLevel serverLevel, AbstractBoat boat, Vec3 center) {
        // The boat's real box is shifted by the offset from its position to the candidate, so the
        // test uses its true size.
        AABB translated = boat.getBoundingBox().move(
            center.x() - boat.getX(),
            center.y() - boat.getY(),
            center.z() - boat.getZ()
        );
        return serverLevel.noCollision(boat, translated);
    }

    private static boolean hasSupportBelow(ServerLevel serverLevel, Vec3 candidate) {
        // For a block-centre candidate, the block tested is the one directly beneath it.
        BlockPos below = BlockPos.containing(candidate).below();
        return serverLevel.getBlockState(below).isCollisionShapeFullBlock(serverLevel, below);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity hit = result.getEntity();
        if (getOwner() instanceof EnderBoatEntity boat && level() instanceof ServerLevel sl) {
            // startRiding can still refuse, and in that case the entity is scattered instead of
            // seated.
            if (boat.hasFreeSeat() && hit.startRiding(boat)) {
                spawnTeleportEffects(sl, hit.position());
            } else {
                // 优先围绕乘客（或船本体）传送到附近，而不飞向实体原位置
                Entity anchor = boat.getPassengers().isEmpty() ? boat : boat.getPassengers().getFirst();
                Vec3 anchorPos = anchor.position();
                // The destination lies on a ring 1.5 to 3 blocks from the anchor at the anchor's
                // height; an angle of 0 and a distance of 2 put it 2 blocks along +X.
                double angle = random.nextDouble() * Math.PI * 2;
                double dist = 1.5D + random.nextDouble() * 1.5D;
                Vec3 dest = anchorPos.add(Math.cos(angle) * dist, 0.0D, Math.sin(angle) * dist);
                hit.teleportTo(dest.x(), dest.y(), dest.z());
                spawnTeleportEffects(sl, dest);
            }
        }
        this.discard();
    }

    private static void spawnTeleportEffects(ServerLevel serverLevel, Vec3 position) {
        // Sends 32 portal particles spread half a block around a point 0.5 above the position, and
        // the null player lets everyone nearby hear the sound.
        serverLevel.sendParticles(ParticleTypes.PORTAL, position.x(), position.y() + 0.5D, position.z(), 32, 0.5D, 0.5D, 0.5D, 0.0D);
        serverLevel.playSound(null, position.x(), position.y(), position.z(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
