/*
 * Shows the entity held by a living shuttlecock. It rebuilds that entity on the client from the
 * stored tag and draws it through the global entity render dispatcher. extractRenderState turns
 * the velocity into a yaw and tilt, gets a cached or newly loaded entity from getRebuilt, and
 * takes a snapshot of its render state through that entity's own renderer. submit draws only that
 * snapshot. The cache is a plain map keyed by shuttlecock id, and it is cleared all at once after
 * it grows past 256 entries.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.custom.LivingShuttlecockEntity;
import com.zenralix.fansidea.entity.render.state.LivingShuttlecockRenderState;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Live-mode shuttlecock renderer.
 *
 * <p>Rebuilds the captured entity from its saved tag, caches it per shuttlecock,
 * extracts its {@link EntityRenderState} and submits it spinning along the
 * shuttlecock's flight direction.
 */
public class LivingShuttlecockRenderer extends EntityRenderer<LivingShuttlecockEntity, LivingShuttlecockRenderState> {

    /**
     * This matches the fan's spin rate, one full turn every 10 ticks.
     */
    private static final float SPIN_SPEED = 0.62831855F;
    /**
     * This maps a shuttlecock's entity id to the entity rebuilt from its tag. Entries are removed
     * only when the whole map is cleared.
     */
    private final Map<Integer, Entity> rebuiltCache = new HashMap<>();

    /** Counter for negative synthetic client ids given to rebuilt entities. */
    private static final AtomicInteger NEXT_SYNTHETIC_ID = new AtomicInteger(-1);

    public LivingShuttlecockRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public LivingShuttlecockRenderState createRenderState() {
        return new LivingShuttlecockRenderState();
    }

    @Override
    public void extractRenderState(LivingShuttlecockEntity entity, LivingShuttlecockRenderState state,
                                   float partialTick) {
        super.extractRenderState(entity, state, partialTick);

        Vec3 velocity = entity.getDeltaMovement();
        double speedSq = velocity.lengthSqr();
        // A squared speed of 1e-8 is a speed of 1e-4 blocks per tick. Below that the direction is
        // unreliable, so both angles fall back to 0.
        if (speedSq > 1.0E-8) {
            double speed = Math.sqrt(speedSq);
            // Example: velocity (1, 0, 0) gives atan2(0, −1) = 180°, and velocity (0, 0, 1) gives
            // atan2(1, −0) = 90°.
            state.yRot = (float) Math.toDegrees(Math.atan2(velocity.z, -velocity.x));
            // This is the angle from straight up: 0° when rising, 90° when level, 180° when
            // falling. Example: (0.3, 0, 0.4) has speed 0.5 and y/speed 0, so the angle is 90°.
            // The clamp keeps rounding from pushing the ratio past ±1, where acos would return
            // NaN.
            state.xRot = (float) Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, velocity.y / speed))));
        } else {
            state.yRot = 0.0F;
            state.xRot = 0.0F;
        }

        state.captured = getRebuilt(entity);
        // If rebuilding fails, no snapshot is taken, and submit then draws only the base output.
        state.capturedState = state.captured != null ? extractCapturedState(state.captured) : null;
    }

    @Override
    public void submit(LivingShuttlecockRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitCollector, CameraRenderState cameraRenderState) {
        // This is null when there is no captured tag, the load failed, or extraction threw.
        if (state.capturedState != null) {
            poseStack.pushPose();
            poseStack.rotateDegrees(Axis.YP, state.yRot);
            // Applied after the yaw, this tilt about Z acts in the yawed frame, pointing the
            // captured entity along the flight path.
            poseStack.rotateDegrees(Axis.ZP, state.xRot);
            // The spin comes last, so it turns the entity about its own tilted axis.
            poseStack.rotate(Axis.YP, state.ageInTicks * SPIN_SPEED);

            // The shuttlecock's light is copied over the snapshot's own value, so the captured
            // model is lit for the place where it is actually drawn.
            state.capturedState.lightCoords = state.lightCoords;
            // Submit the captured state at the current pose origin with a fresh camera state
            Minecraft.getInstance().getEntityRenderDispatcher().submit(
                    state.capturedState, new CameraRenderState(), 0.0, 0.0, 0.0, poseStack, submitCollector);
            // The pop comes before the base call, so the tilt and spin do not reach the
            // shuttlecock's own base output.
            poseStack.popPose();
        }

        super.submit(state, poseStack, submitCollector, cameraRenderState);
    }

    private @Nullable Entity getRebuilt(LivingShuttlecockEntity shuttle) {
        // A cached entity is reused only while it belongs to the current client level. After a
        // level change it is loaded again and overwrites the old entry.
        Entity cached = rebuiltCache.get(shuttle.getId());
        if (cached != null && cached.level() == Minecraft.getInstance().level) {
            return cached;
        }
        // Past 256 entries the whole map is dropped rather than one entry, so every shuttlecock
        // rebuilds on its next frame.
        if (rebuiltCache.size() > 256) {
            rebuiltCache.clear();
        }

        Optional<CompoundTag> capturedTag = shuttle.getCaptured();
        // Nothing is cached here, so a shuttlecock without a tag is checked again on each
        // extraction.
        if (capturedTag.isEmpty()) {
            return null;
        }

        Level level = Minecraft.getInstance().level;
        if (level == null) {
            return null;
        }

        // Loading goes through the game's own entity loader with a LOAD spawn reason, and problems
        // are collected instead of thrown.
        try {
            ProblemReporter.Collector problems = new ProblemReporter.Collector();
            Entity rebuilt = EntityType.loadEntityRecursive(
                    TagValueInput.create(problems, level.registryAccess(), capturedTag.get()),
                    level,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    EntityProcessor.NOP);
            if (rebuilt != null) {
                // getAndDecrement hands out −1, then −2, and so on, keeping rebuilt entities off
                // the ids of zero and above that the game assigns.
                rebuilt.setId(NEXT_SYNTHETIC_ID.getAndDecrement());
                rebuiltCache.put(shuttle.getId(), rebuilt);
            }
            // A null load result is returned without caching, so it is retried on each extraction.
            return rebuilt;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn(
                    "[LivingShuttlecock] Failed to rebuild captured entity: {}", t.toString());
            return null;
        }
    }

    /**
     * Uses whichever renderer the dispatcher picks for the rebuilt entity's type.
     */
    private static @Nullable EntityRenderState extractCapturedState(Entity rebuilt) {
        try {
            var dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
            // This unchecked cast lets the child renderer accept a plain Entity and its own render
            // state type.
            EntityRenderer<Entity, EntityRenderState> child = (EntityRenderer<Entity, EntityRenderState>) dispatcher.getRenderer(rebuilt);
            EntityRenderState state = child.createRenderState();
            // A partialTick of 0 takes the rebuilt entity's values as they stand, without
            // interpolation.
            child.extractRenderState(rebuilt, state, 0.0F);
            // Strip name tag, score text and shadow from the captured snapshot.
            state.nameTag = null;
            state.scoreText = null;
            // The shadow list is emptied in place, so the base renderer of the captured entity has
            // no shadow to draw.
            state.shadowPieces.clear();
            return state;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn("[LivingShuttlecock] Failed to extract render state for {}: {}",
                    rebuilt.getType(), t.toString());
            return null;
        }
    }
}
