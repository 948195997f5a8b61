package com.zenralix.fansidea.mixin.bedrockanim;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.BedrockAnimation;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.animation.BedrockGeoModel;
import com.zenralix.fansidea.animation.ClientAnimationEntry;
import com.zenralix.fansidea.animation.ClientAnimationRegistry;
import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives the camera from Bedrock camera locator bones.
 * <p>
 * Hooks the tail of {@code setPosition} so the vanilla camera setup has
 * already run, then overrides the position with the world-space position
 * of the camera locator matching the current perspective.
 * <p>
 * Also sets the camera rotation from the locator's rotation through an
 * invoker for {@code Camera.setRotation()}.
 * <p>
 * Position and rotation are smoothed with a frame-rate-independent
 * exponential lerp.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {
    /**
     * Smoothing speed per tick, used as
     * <pre>
     *   t = 1 - exp(-speed * realtimeDeltaTicks)
     * </pre>
     */
    @Unique
    private static final float LERP_SPEED_PER_TICK = 1.07f;

    /**
     * Smoothed position offset applied to the camera. Instead of jumping
     * straight to the locator target when a camera animation starts or ends,
     * the offset is lerped exponentially.
     */
    @Unique
    private static double smoothOffsetX = 0;
    @Unique
    private static double smoothOffsetY = 0;
    @Unique
    private static double smoothOffsetZ = 0;

    /**
     * Smoothed camera rotation (degrees). Lerped from the previous frame
     * to suppress sudden jumps in the locator rotation.
     */
    @Unique
    private static double smoothYawOffset = 0;
    @Unique
    private static double smoothPitchOffset = 0;
    @Unique
    private static double smoothRollOffset = 0;
    @Unique
    private static boolean rotationInitialized = false;

    /**
     * Inject at TAIL of {@code setPosition(DDD)}.
     * <p>
     * If an animation on the player has a camera locator active for the
     * current perspective this frame, moves the camera toward the locator's
     * world position and rotates it to the locator's orientation. Otherwise
     * the remaining offset is lerped back to zero.
     * <p>
     * Finally the camera is lowered according to the player's flattening.
     * <p>
     * Uses {@link DeltaTracker#getRealtimeDeltaTicks()} for the smoothing
     * factor, so it scales with actual frame time.
     */
    @Inject(method = "setPosition(DDD)V", at = @At("TAIL"))
    private void afterSetPosition(double x, double y, double z, CallbackInfo ci) {
        // All smoothing state is static, so it is shared by every Camera instance. A return before
        // the smoothing code leaves the offsets frozen at their last values.
        Camera self = (Camera) (Object) this;
        if (!(self.entity() instanceof Player player)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Animations must be loaded before the registry and manager lookups below, or those
        // lookups find nothing.
        BedrockAnimationManager.getInstance().ensureDefaultAnimationsLoaded(mc.getResourceManager());

        DeltaTracker deltaTracker = mc.getDeltaTracker();
        // Partial tick for interpolating the player's position and view yaw between ticks.
        float partialTick = self.getCameraEntityPartialTicks(deltaTracker);
        /* Real-time tick delta — scales with frame time. */
        float deltaTicks = deltaTracker.getRealtimeDeltaTicks();
        // The smoothing is frame-rate independent. At 60 fps with 20 ticks/s, deltaTicks ≈ 0.333
        // and t ≈ 1 - e^-0.357 ≈ 0.30. At one full tick per frame, t ≈ 0.66.
        float lerpFactor = 1.0f - (float) Math.exp(-LERP_SPEED_PER_TICK * deltaTicks);
        // The cap is reached once deltaTicks exceeds about 2.8 ticks. The camera then still moves
        // at most 95% of the way, so a long stall cannot make it land exactly on the target.
        lerpFactor = Math.min(lerpFactor, 0.95f);

        /* The player's view yaw serves as the model's base yaw. */
        float baseYaw = player.getViewYRot(partialTick);

        long gameTime = mc.level.getGameTime();
        CameraType currentPerspective = mc.options.getCameraType();
        String cameraLocator = getCameraLocatorForPerspective(currentPerspective);
        if (cameraLocator == null) return;

        /* Pick the first active entry whose animation has the camera
         * locator active at its current time. */
        String activeCameraLocator = null;
        AbstractAnimationState activeState = null;
        float activeAnimTime = 0;
        // Registry order decides priority: only the first entry whose locator is active drives the
        // camera.
        for (ClientAnimationEntry entry : ClientAnimationRegistry.forEntity(player)) {
            AbstractAnimationState animState = entry.getState(player);
            if (!animState.isActive()) continue;
            float animTime = animState.getAnimationTime(partialTick, gameTime);
            if (animState.isCameraTypeActive(cameraLocator, animTime)) {
                activeCameraLocator = cameraLocator;
                activeState = animState;
                activeAnimTime = animTime;
                break;
            }
        }

        // activeState is always set together with activeCameraLocator. Both are null when no entry
        // matched.
        if (activeCameraLocator != null && activeState != null) {
            /* Interpolated player position. */
            Vec3 interpolatedPlayerPos = new Vec3(
                    Mth.lerp(partialTick, player.xo, player.getX()),
                    Mth.lerp(partialTick, player.yo, player.getY()),
                    Mth.lerp(partialTick, player.zo, player.getZ()));

            /* Compute target camera world position from the model-space
             * locator position rotated by baseYaw. */
            Vec3 targetCamWorldPos = computeCameraWorldPos(
                    baseYaw, interpolatedPlayerPos, activeState, activeCameraLocator, activeAnimTime);

            /* Camera rotation: compute from locator rotation + baseYaw
             * via computeLocatorRotation(...). */
            float[] yawPitchRoll = computeCameraWorldRotation(
                    baseYaw, player, activeState, activeCameraLocator, activeAnimTime);

            // A null target leaves the offset unchanged and the camera at its vanilla position for
            // this frame.
            if (targetCamWorldPos != null) {
                double targetOffsetX = targetCamWorldPos.x - x;
                double targetOffsetY = targetCamWorldPos.y - y;
                double targetOffsetZ = targetCamWorldPos.z - z;

                // The offset is stored relative to the vanilla position passed in, so the camera
                // keeps following the player while it blends.
                smoothOffsetX += (targetOffsetX - smoothOffsetX) * lerpFactor;
                smoothOffsetY += (targetOffsetY - smoothOffsetY) * lerpFactor;
                smoothOffsetZ += (targetOffsetZ - smoothOffsetZ) * lerpFactor;

                setCameraPosition(new Vec3(x + smoothOffsetX, y + smoothOffsetY, z + smoothOffsetZ));
            }

            if (yawPitchRoll != null) {
                float targetYaw = yawPitchRoll[0];
                float targetPitch = yawPitchRoll[1];
                float targetRoll = yawPitchRoll[2];

                /* First frame: snap to target so lerp starts from correct baseline. */
                if (!rotationInitialized) {
                    // Snapping avoids a visible sweep from stale angles left by an earlier
                    // animation.
                    smoothYawOffset = targetYaw;
                    smoothPitchOffset = targetPitch;
                    smoothRollOffset = targetRoll;
                    rotationInitialized = true;
                } else {
                    /* Yaw is angular — lerp via shortest-path delta to
                     * avoid +/-180° wrap-around jumps. */
                    double yawDiff = targetYaw - smoothYawOffset;
                    while (yawDiff > 180.0) yawDiff -= 360.0;
                    while (yawDiff < -180.0) yawDiff += 360.0;
                    // Example: target 350, current 10. The raw diff is 340, which wraps to -20, so
                    // the yaw moves backward through 0 instead of sweeping 340°.
                    smoothYawOffset += yawDiff * lerpFactor;

                    /* Pitch is bounded, plain lerp is fine. */
                    smoothPitchOffset += (targetPitch - smoothPitchOffset) * lerpFactor;
                    /* Roll is angular too — shortest-path delta like yaw. */
                    double rollDiff = targetRoll - smoothRollOffset;
                    while (rollDiff > 180.0) rollDiff -= 360.0;
                    while (rollDiff < -180.0) rollDiff += 360.0;
                    smoothRollOffset += rollDiff * lerpFactor;
                }

                // Rotation is overridden only in the active branch. Otherwise the vanilla rotation
                // from setup stays.
                invokeSetRotation(
                        (float) smoothYawOffset,
                        (float) smoothPitchOffset,
                        (float) smoothRollOffset);
            }
        } else {
            /* Animation deactivated — reset rotation state so it re-inits. */
            rotationInitialized = false;

            /* Reverse-lerp back toward zero when the active animation transitions
             * to inactive. Symmetric with the forward lerp. */
            smoothOffsetX += (0 - smoothOffsetX) * lerpFactor;
            smoothOffsetY += (0 - smoothOffsetY) * lerpFactor;
            smoothOffsetZ += (0 - smoothOffsetZ) * lerpFactor;
            smoothRollOffset += (0 - smoothRollOffset) * lerpFactor;

            // Below 0.001 blocks the offset is zeroed, and the camera is no longer written, so
            // vanilla placement takes over fully.
            boolean nearZero = Math.abs(smoothOffsetX) < 0.001
                    && Math.abs(smoothOffsetY) < 0.001
                    && Math.abs(smoothOffsetZ) < 0.001;
            if (nearZero) {
                smoothOffsetX = smoothOffsetY = smoothOffsetZ = 0;
            } else {
                setCameraPosition(new Vec3(x + smoothOffsetX, y + smoothOffsetY, z + smoothOffsetZ));
            }
        }

        /* Camera follows EntityFlattening.verticalScale.
         * During entity squash, the camera descends with the entity.
         * Lower camera Y by (1 - verticalScale) * entityEyeHeight,
         * which lowers the camera to entity-bottom when verticalScale = 0. */
        FlatteningSnapshot flattening = EntityFlattening.sampleForCamera(player, partialTick);
        // This runs after the locator offset and reads the already-moved position, so lowering
        // stacks on top of it. Example: scale 0.5 with eye height 1.62 lowers the camera by 0.81.
        if (flattening.verticalScale() < 1.0f) {
            Vec3 currentPosition = self.position();
            double loweredEyeHeight = player.getEyeHeight()
                    * (1.0f - flattening.verticalScale());
            setCameraPosition(currentPosition.subtract(0, loweredEyeHeight, 0));
        }
    }

    @Unique
    private static String getCameraLocatorForPerspective(CameraType perspective) {
        // First person uses camera_first. Mirrored third person (front view) uses
        // camera_third_face. Any other perspective uses camera_third_back.
        if (perspective.isFirstPerson()) {
            return "camera_first";
        }
        if (perspective.isMirrored()) {
            return "camera_third_face";
        }
        return "camera_third_back";
    }

    /**
     * Compute the camera's world-space POSITION from the camera locator's
     * model-space position at the given animation time.
     * <p>
     * The model-space position (in pixels) is scaled by 1/16 and rotated
     * by {@code baseYaw} around the player's position.
     *
     * @param baseYaw       {@code player.getViewYRot(partialTick)}
     * @param playerPos     Player's interpolated world position
     * @param state         Active {@link AbstractAnimationState}
     * @param locatorName   Camera locator name
     * @param animTime      Animation time
     * @return The camera's world position, or null if no geo model or
     *         animation is available or computeLocatorPosition returned null.
     */
    @Unique
    private static Vec3 computeCameraWorldPos(
            float baseYaw, Vec3 playerPos,
            AbstractAnimationState state, String locatorName,
            float animTime) {

        // A missing model or animation yields null, and the caller then keeps the previous offset.
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(state.getAnimationName()).orElse(null);
        if (geoModel == null || anim == null) return null;

        float[] modelPos = anim.computeLocatorPosition(geoModel, locatorName, animTime);
        if (modelPos == null) return null;

        /* Rotate the model-space offset by the base yaw into world space. */
        float baseYawRad = baseYaw * 0.017453292f;
        // 0.017453292 converts degrees to radians (π/180).
        float cos = (float) Math.cos(baseYawRad);
        float sin = (float) Math.sin(baseYawRad);
        // Locator positions are in model pixels; 16 pixels make one block.
        double wx = modelPos[0] / 16.0;
        double wz = modelPos[2] / 16.0;
        // Example: baseYaw 90 gives cos 0 and sin 1. A model offset of 16 px on +X becomes +1
        // block on world Z.
        double worldX = playerPos.x + wx * cos - wz * sin;
        double worldY = playerPos.y + modelPos[1] / 16.0;
        double worldZ = playerPos.z + wx * sin + wz * cos;
        return new Vec3(worldX, worldY, worldZ);
    }

    /**
     * Compute the camera's world-space YAW / PITCH / ROLL from the camera
     * locator's model-space rotation at the given animation time, rotated
     * by {@code baseYaw}, for use with {@code Camera.setRotation()}.
     *
     * @param baseYaw        The player's model base yaw
     * @param player         The player
     * @param state          Active animation state
     * @param locatorName    Camera locator name
     * @param animTime       Animation time
     * @return Array {@code [yaw, pitch, roll]} in world-space degrees, or
     *         null if computation failed (camera will keep vanilla rotation).
     */
    @Unique
    private static float[] computeCameraWorldRotation(
            float baseYaw, Player player,
            AbstractAnimationState state,
            String locatorName,
            float animTime) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(state.getAnimationName()).orElse(null);
        if (geoModel == null || anim == null) return null;

        /* 1. Get the locator's current-frame rotation in model space. */
        Quaternionf modelRotation = anim.computeLocatorRotation(geoModel, locatorName, animTime);
        if (modelRotation == null) return null;

        /* 2. Rotate the model-space "forward" vector to derive model-space yaw/pitch
         *    from the rotated locator orientation. Baseline model yaw=0 faces +Z. */
        Vector3f forward = new Vector3f(0f, 0f, 1f);
        // transform writes into the vector in place.
        modelRotation.transform(forward);

        /* 3. Apply baseYaw to get world-space direction. */
        float baseYawRad = baseYaw * 0.017453292f;
        float cos = (float) Math.cos(baseYawRad);
        float sin = (float) Math.sin(baseYawRad);
        // This is the same base-yaw rotation used for the position, so rotation and position
        // agree.
        float wx = forward.x * cos - forward.z * sin;
        float wy = forward.y;
        float wz = forward.x * sin + forward.z * cos;

        /* 4. Derive yaw and pitch from the world-space forward direction.
         *    Vanilla convention: yaw≈0 faces +Z, yaw=90 faces -X,
         *                          yaw=180 faces -Z, yaw=270 faces +X. */
        double horLen = Math.sqrt(wx * wx + wz * wz);
        // Negated so that an upward direction gives negative pitch, as in vanilla. The forward
        // vector is unit length, so its Y component is the sine of the pitch, and the clamp keeps
        // asin's argument within [-1, 1].
        float pitch = (float) -Math.toDegrees(
                Math.asin(Math.clamp(
                        wy,
                        -1.0, 1.0)));
        float yaw;
        if (horLen < 0.001) {
            /* Looking straight up/down — keep the base yaw. */
            yaw = baseYaw;
        } else {
            // atan2(-x, z) gives 0 for +Z and 90 for -X. The loops below then fold the result into
            // [0, 360).
            yaw = (float) Math.toDegrees(Math.atan2(-wx, wz));
        }
        while (yaw < 0) yaw += 360;
        while (yaw >= 360) yaw -= 360;

        /* 5. Roll: rotate the model-space "up" vector the same way as forward,
         *    then extract roll angle around the forward axis. */
        Vector3f modelUp = new Vector3f(0f, 1f, 0f);
        modelRotation.transform(modelUp);
        // Up gets the same base-yaw rotation as forward, so roll is measured in the same frame.
        float upx = modelUp.x * cos - modelUp.z * sin;
        float upy = modelUp.y;
        float upz = modelUp.x * sin + modelUp.z * cos;
        float fx = wx, fy = wy, fz = wz;

        /* Reference up: world-up projected onto the plane perpendicular to forward. */
        float rux = -fy * fx;
        // This is world up minus its component along forward, assuming forward is unit length.
        // Horizontal forward (fy = 0) gives (0, 1, 0). Straight up (fy = 1) gives length 0.
        float ruy = 1 - fy * fy;
        float ruz = -fy * fz;
        double ruLen = Math.sqrt(rux * rux + ruy * ruy + ruz * ruz);
        /* Actual up projected onto forward-perpendicular plane. */
        double upDotF = upx * fx + upy * fy + upz * fz;
        // The locator's up with its forward component removed.
        float aux = upx - (float) (upDotF * fx);
        float auy = upy - (float) (upDotF * fy);
        float auz = upz - (float) (upDotF * fz);
        double auLen = Math.sqrt(aux * aux + auy * auy + auz * auz);
        float roll;
        // When either projected up is degenerate, such as when looking straight up, roll is
        // undefined and set to 0.
        if (auLen < 0.001 || ruLen < 0.001) {
            roll = 0;
        } else {
            /* Normalize both. */
            float nux = (float) (rux / ruLen), nuy = (float) (ruy / ruLen), nuz = (float) (ruz / ruLen);
            float nax = (float) (aux / auLen), nay = (float) (auy / auLen), naz = (float) (auz / auLen);
            /* Cross product of the two ups, projected on forward, gives the sin component. */
            float crx = nuy * naz - nuz * nay;
            float cry = nuz * nax - nux * naz;
            float crz = nux * nay - nuy * nax;
            double crossDotF = crx * fx + cry * fy + crz * fz;
            double dotRU = nux * nax + nuy * nay + nuz * naz;
            roll = (float) Math.toDegrees(Math.atan2(crossDotF, dotRU));
        }

        // The order must match the reads of yawPitchRoll[0..2] in the caller.
        return new float[]{yaw, pitch, roll};
    }

    /**
     * Writes the camera's position field directly.
     */
    @Accessor("position")
    abstract void setCameraPosition(Vec3 pos);

    /**
     * Calls Camera.setRotation(float yaw, float pitch, float roll) through an invoker.
     */
    @Invoker("setRotation")
    abstract void invokeSetRotation(float yaw, float pitch, float roll);
}
