/*
 * Runs one named animation per instance. tick() moves an integer tick counter forward at 0.05 s
 * per tick, passes the timeline events in each elapsed window to subclass methods marked
 * @TimelineEvent, and ends a non-looping animation once its length is reached. Handlers are found
 * by reflection and cached per subclass. Render-side callers get a separate time from
 * computeAnimationTime, which counts from the first game time it sees and never falls below the
 * synced tick count. The particle, locator and camera queries take that time as input, and
 * finishing or resetting clears their baselines.
 */
package com.zenralix.fansidea.animation;

import com.google.gson.JsonObject;
import com.zenralix.fansidea.ZenraLixFansIdea;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractAnimationState {

    protected boolean isActive = false;

    protected boolean needsSync = false;

    /**
     * Game time at the first computeAnimationTime call while active. -1 means unset, and
     * resetClientTime restores -1 so the next call sets a new anchor.
     */
    protected long animStartGameTime = -1;

    /**
     * End of the last window scanned by collectParticleEffects. -1 means no baseline yet.
     */
    private float lastParticleCheckTime = -1;

    protected int animationTicks = 0;

    /**
     * Lower bound on elapsed ticks in computeAnimationTime. This class only resets it to 0.
     */
    protected int syncedAnimationTicks = 0;

    /**
     * Set by resetAnimationState when the state is active, and cleared by
     * consumeInitialBodyAlignment, so each request is seen once.
     */
    private boolean initialBodyAlignmentPending = false;

    /**
     * Keyed by concrete class and shared by all instances, so each subclass is scanned once.
     */
    private static final Map<Class<?>, Map<String, Method>> DISPATCH_CACHE = new ConcurrentHashMap<>();

    protected static final int DEFAULT_FALLBACK_TICKS = 60;

    // Builds and caches, per subclass, the map from event name to its @TimelineEvent handler.
    private Map<String, Method> getDispatchTable() {
        // Only methods declared directly on the runtime class are scanned, so handlers declared on
        // a superclass are not registered. If two methods share an event name, the one later in
        // getDeclaredMethods order wins.
        return DISPATCH_CACHE.computeIfAbsent(getClass(), clazz -> {
            Map<String, Method> table = new HashMap<>();
            for (Method m : clazz.getDeclaredMethods()) {
                TimelineEvent ann = m.getAnnotation(TimelineEvent.class);
                if (ann == null) continue;
                Class<?>[] paramTypes = m.getParameterTypes();
                // A bad signature throws from inside computeIfAbsent, so nothing is cached. The
                // lookup in dispatchEvent sits outside its try block, so the exception escapes
                // tick.
                if (paramTypes.length > 1) {
                    throw new IllegalArgumentException(
                            "@TimelineEvent method '" + m.getName() +
                            "' on " + clazz.getSimpleName() +
                            " must have 0 or 1 parameters");
                }
                if (paramTypes.length == 1 && paramTypes[0] != JsonObject.class) {
                    throw new IllegalArgumentException(
                            "@TimelineEvent method '" + m.getName() +
                            "' on " + clazz.getSimpleName() +
                            " parameter must be JsonObject");
                }
                // Lets private handlers be invoked.
                m.setAccessible(true);
                table.put(ann.value(), m);
            }
            return table;
        });
    }

    public abstract String getAnimationName();

    public abstract float getAnimationTime(float partialTick, long gameTime);

    public abstract void start();

    public abstract void cancel();

    public boolean isActive() {
        return isActive;
    }

    public boolean needsSync() {
        return needsSync;
    }

    public void clearSyncFlag() {
        needsSync = false;
    }

    public int getAnimationTicks() {
        return animationTicks;
    }

    /**
     * Returns true once after a reset made while active, then false until the next such reset.
     */
    public boolean consumeInitialBodyAlignment() {
        boolean pending = initialBodyAlignmentPending;
        initialBodyAlignmentPending = false;
        return pending;
    }

    public void tick() {
        if (!isActive) return;
        // The event window runs from the previous tick's time to the new tick's time at 20 ticks
        // per second. For example, moving from tick 9 to tick 10 scans 0.45 s to 0.5 s.
        float lastTime = animationTicks * 0.05F;
        animationTicks++;
        float currentTime = animationTicks * 0.05F;

        BedrockAnimation anim = getAnimation();
        if (anim != null) {
            List<TimelineEventDef> events = anim.getTimelineEvents(lastTime, currentTime);
            for (var def : events) {
                dispatchEvent(def);
            }
        }

        // With no loaded animation, the fallback of 60 ticks gives 3.0 s, so the state finishes on
        // the tick where animationTicks reaches 60.
        boolean looping = anim != null && anim.loop();
        float length = anim != null ? anim.length() : getFallbackAnimationTicks() * 0.05F;

        // Events in the final window are dispatched before finishing, and onPostTick is skipped on
        // the finishing tick.
        if (!looping && currentTime >= length) {
            finishAnimation();
            return;
        }

        onPostTick();
    }

    private void dispatchEvent(TimelineEventDef def) {
        // Events with no registered handler are ignored.
        Method handler = getDispatchTable().get(def.event());
        if (handler == null) return;
        try {
            if (handler.getParameterCount() == 1) {
                handler.invoke(this, def.params());
            } else {
                handler.invoke(this);
            }
        } catch (Exception e) {
            // Unwraps the reflective wrapper so the log shows the handler's own exception. A
            // failure is logged and the remaining events in the window still dispatch.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            ZenraLixFansIdea.LOGGER.error("Failed to dispatch timeline event '{}' on {}: {}",
                    def.event(), getClass().getSimpleName(), cause.toString(), cause);
        }
    }

    /**
     * needsSync is raised so the inactive state gets sent. onAnimationEnd runs after isActive is
     * already false.
     */
    private void finishAnimation() {
        isActive = false;
        animationTicks = 0;
        needsSync = true;
        onAnimationEnd();
        resetParticleTracking();
        resetClientTime();
    }

    /**
     * The default ignores the entity and only advances the tick.
     */
    public void serverTick(LivingEntity entity) {
        tick();
    }

    protected void onPostTick() {}

    protected void onAnimationEnd() {}

    protected BedrockAnimation getAnimation() {
        return BedrockAnimationManager.getInstance().getAnimation(getAnimationName()).orElse(null);
    }

    protected int getFallbackAnimationTicks() {
        return DEFAULT_FALLBACK_TICKS;
    }

    protected float computeAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) {
            return 0;
        }
        // The first call after a start or reset anchors elapsed time at this game time.
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }
        float elapsedTicks = (float) (currentGameTime - animStartGameTime) + partialTick;
        // Takes the larger of counted ticks and synced ticks. For example, anchor 100, now 105,
        // partial 0.5 and synced 8 give max(5.5, 8.5) = 8.5 ticks, which is 0.425 s.
        float effectiveTicks = Math.max(elapsedTicks, syncedAnimationTicks + partialTick);
        float time = effectiveTicks * 0.05F;
        BedrockAnimation anim = getAnimation();
        // Clamped to the animation length, or to 1 s when no animation is loaded, unlike the 3 s
        // fallback that tick uses.
        float len = anim != null ? anim.length() : 1;
        return Math.min(time, len);
    }

    protected void resetAnimationState() {
        animationTicks = 0;
        syncedAnimationTicks = 0;
        needsSync = true;
        // Body alignment is requested only if the reset happens while active.
        initialBodyAlignmentPending = isActive;
        resetParticleTracking();
        resetClientTime();
    }

    public List<BedrockAnimation.ParticleEffectDef> collectParticleEffects(float currentTime) {
        List<BedrockAnimation.ParticleEffectDef> effects = new ArrayList<>();
        // An inactive state drops its baseline so the next activation starts a new window.
        if (!isActive) {
            lastParticleCheckTime = -1;
            return effects;
        }
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);
        if (anim == null) {
            ZenraLixFansIdea.LOGGER.warn("[ParticleDebug] Animation '{}' not found in manager", getAnimationName());
            return effects;
        }
        // The first call after a reset uses -0.001 as the lower bound rather than the current
        // time, so its window runs from just before 0 up to currentTime and includes effects from
        // the start.
        if (lastParticleCheckTime < 0) {
            ZenraLixFansIdea.LOGGER.info("[ParticleDebug] {} baseline set at t={}", getAnimationName(), currentTime);
            lastParticleCheckTime = -0.001F;
        }
        effects = anim.getParticleEffects(lastParticleCheckTime, currentTime);
        if (!effects.isEmpty()) {
            ZenraLixFansIdea.LOGGER.info("[ParticleDebug] {} triggered {} effect(s): lastT={}, curT={}",
                    getAnimationName(), effects.size(), lastParticleCheckTime, currentTime);
            for (var fx : effects) {
                ZenraLixFansIdea.LOGGER.info("[ParticleDebug]   effect='{}' locator='{}' at t={}",
                        fx.getEffect(), fx.getLocator(), fx.getTime());
            }
        }
        // The next call continues from here, so consecutive calls scan adjoining windows.
        lastParticleCheckTime = currentTime;
        return effects;
    }

    public Vec3 getLocatorWorldPos(LivingEntity entity, String locatorName, float animTime) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        // Always uses the first loaded geo model.
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);

        if (geoModel == null) {
            ZenraLixFansIdea.LOGGER.warn("[ParticleDebug] Geo model not loaded");
            return null;
        }
        if (anim == null) {
            ZenraLixFansIdea.LOGGER.warn("[ParticleDebug] Animation '{}' not found for locator lookup", getAnimationName());
            return null;
        }

        float[] modelPos = anim.computeLocatorPosition(geoModel, locatorName, animTime);
        if (modelPos == null) {
            ZenraLixFansIdea.LOGGER.warn("[ParticleDebug] computeLocatorPosition returned null for locator='{}'", locatorName);
            return null;
        }

        ZenraLixFansIdea.LOGGER.info("[ParticleDebug] locator='{}' modelPos=[{}, {}, {}]", locatorName, modelPos[0], modelPos[1], modelPos[2]);

        // Rotate the model-space offset (in pixels) by the body yaw into world space.
        float bodyYawRad = entity.yBodyRot * 0.017453292F;
        // For yaw 90°, cos is 0 and sin is 1, so a model offset of (16, 0, 0) px becomes x + 0 and
        // z + 1 in blocks.
        float cos = (float) Math.cos(bodyYawRad);
        float sin = (float) Math.sin(bodyYawRad);

        // 16 model pixels make one block.
        double wx = modelPos[0] / 16.0;
        double wz = modelPos[2] / 16.0;
        double worldX = entity.getX() + wx * cos - wz * sin;
        double worldY = entity.getY() + modelPos[1] / 16.0;
        double worldZ = entity.getZ() + wx * sin + wz * cos;

        ZenraLixFansIdea.LOGGER.info("[ParticleDebug] worldPos=({}, {}, {}) entityPos=({}, {}, {}) bodyYaw={}",
                worldX, worldY, worldZ, entity.getX(), entity.getY(), entity.getZ(), entity.yBodyRot);

        return new Vec3(worldX, worldY, worldZ);
    }

    public boolean isCameraTypeActive(String cameraType, float animTime) {
        // Returns false when inactive or when the animation is not loaded.
        if (!isActive) return false;
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);
        if (anim == null) return false;
        return anim.isCameraTypeActive(cameraType, animTime);
    }

    protected void resetParticleTracking() {
        lastParticleCheckTime = -1;
    }

    protected void resetClientTime() {
        animStartGameTime = -1;
    }
}
