package com.zenralix.fansidea.animation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.zenralix.fansidea.ZenraLixFansIdea;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Parses and evaluates a single Bedrock animation from an .animation.json file.
 */
public class BedrockAnimation {

    private final Map<String, BoneAnim> bones;
    private final float length;
    private final boolean loop;
    private final NavigableMap<Float, List<TimelineEventDef>> timeline;
    /**
     * One emitter per time; a later entry at the same time replaces the earlier one.
     */
    private final NavigableMap<Float, ParticleEffectDef> particleEffects;

    private BedrockAnimation(Map<String, BoneAnim> bones, float length, boolean loop,
                              NavigableMap<Float, List<TimelineEventDef>> timeline,
                              NavigableMap<Float, ParticleEffectDef> particleEffects) {
        this.bones = bones;
        this.length = length;
        this.loop = loop;
        this.timeline = timeline;
        this.particleEffects = particleEffects;
    }

    public float length() { return length; }
    public boolean loop() { return loop; }

    /**
     * Compute effective animation time.
     * Non-looping: clamp to [0, length].
     * Looping: wrap around via modulo.
     */
    public float getEffectiveTime(float time) {
        // Zero or negative length pins every time to 0, which also avoids the NaN that % 0 would
        // give.
        if (length <= 0) return 0;
        // Float % keeps the dividend's sign. With length 2, time 5.5 gives 1.5, but time -0.5
        // stays -0.5.
        if (loop) return time % length;
        return Math.clamp(time, 0, length);
    }

    /**
     * Check if a camera type effect (show/hide) is active at the given time.
     * Scans timeline from time 0 to current time, returning the last matching event.
     */
    public boolean isCameraTypeActive(String cameraType, float time) {
        float t = getEffectiveTime(time);
        boolean active = false;
        for (Map.Entry<Float, List<TimelineEventDef>> entry : timeline.entrySet()) {
            // Keys are ascending, so the scan stops at the first key past t. Each later matching
            // event overwrites the earlier one, and the result is false when none matches.
            if (entry.getKey() > t) break;
            for (TimelineEventDef def : entry.getValue()) {
                if (def.event().equals(cameraType) && def.params().has("camera")) {
                    active = def.params().get("camera").getAsBoolean();
                }
            }
        }
        return active;
    }

    /**
     * Apply bone animation transforms to model parts at the given time.
     * Live coordinate mapping: looks up each animated bone's hierarchy chain in geo.json
     * and composes the full parent rotation/position through all levels to the root.
     * With geoModel=null, applies only the bone's own rotation directly.
     */
    public void applyToModel(Map<String, ModelPart> boneParts, BedrockGeoModel geoModel, float time) {
        float t = getEffectiveTime(time);

        for (Map.Entry<String, BoneAnim> entry : bones.entrySet()) {
            String boneName = entry.getKey();
            ModelPart part = boneParts.get(boneName);
            if (part == null) continue;

            BoneAnim anim = entry.getValue();
            float[] rot = anim.getRotation(t);
            float[] pos = anim.getPosition(t);

            // Rotation
            if (rot != null) {
                if (geoModel != null) {
                    // Compose rotation through hierarchy chain (geo.json parent linkage).
                    // rotationZYX(z, y, x) applies the X rotation first, then Y, then Z;
                    // Bedrock [rotX, rotY, rotZ] is passed as (rot[2], rot[1], rot[0]).
                    Matrix3f accumulated = new Matrix3f()
                            .rotationZYX((float) Math.toRadians(rot[2]),
                                         (float) Math.toRadians(rot[1]),
                                         (float) Math.toRadians(rot[0]));

                    for (String ancestor : geoModel.getBoneChainToRoot(boneName)) {
                        // The bone's own rotation is already in accumulated, and "root" is skipped
                        // by name. Ancestors with no animation or no rotation add nothing.
                        if (ancestor.equals(boneName) || ancestor.equals("root")) continue;
                        BoneAnim parentAnim = bones.get(ancestor);
                        if (parentAnim == null) continue;
                        float[] parentRot = parentAnim.getRotation(t);
                        if (parentRot == null) continue;

                        Matrix3f parentMat = new Matrix3f()
                                .rotationZYX((float) Math.toRadians(parentRot[2]),
                                             (float) Math.toRadians(parentRot[1]),
                                             (float) Math.toRadians(parentRot[0]));
                        // parentMat * accumulated puts the parent's rotation after the child's.
                        // The chain runs from the bone toward the root, so the result is root *
                        // ... * parent * own.
                        accumulated = parentMat.mul(accumulated, new Matrix3f());
                    }

                    // Decompose accumulated matrix back to ZYX Euler angles;
                    // the result components are the angles about X, Y and Z.
                    Vector3f angles = accumulated.getEulerAnglesZYX(new Vector3f());
                    // Rotation replaces the part's angles outright, unlike position, which is
                    // added.
                    part.setRotation(angles.x, angles.y, angles.z);
                } else {
                    // No geoModel — apply just the bone's own animation rotation
                    part.xRot = (float) Math.toRadians(rot[0]);
                    part.yRot = (float) Math.toRadians(rot[1]);
                    part.zRot = (float) Math.toRadians(rot[2]);
                }
            }

            // Position
            // Bedrock->Minecraft: X unchanged, Y negated (Bedrock Y-up to MC Y-down),
            // Z unchanged (Bedrock +Z to MC +Z)
            float px = 0, py = 0, pz = 0;
            if (pos != null) {
                px += pos[0];
                py += -pos[1];
                pz += pos[2];
            }

            if (geoModel != null) {
                for (String ancestor : geoModel.getBoneChainToRoot(boneName)) {
                    if (ancestor.equals(boneName) || ancestor.equals("root")) continue;
                    BoneAnim parentAnim = bones.get(ancestor);
                    if (parentAnim == null) continue;
                    float[] parentPos = parentAnim.getPosition(t);
                    if (parentPos == null) continue;
                    px += parentPos[0];
                    py += -parentPos[1];
                    pz += parentPos[2];
                }
            }

            // Only apply if we actually accumulated position offsets
            if (px != 0 || py != 0 || pz != 0) {
                // Offsets are added to the part's current position, so the part must be back at
                // its rest pose before each call. Otherwise offsets build up from one call to the
                // next.
                part.x += px;
                part.y += py;
                part.z += pz;

                if (boneName.equals("rightLeg") && pos != null) {
                    ZenraLixFansIdea.LOGGER.info("[AnimDebug] bone={}, t={}, pos=[{}, {}, {}], part.y={}",
                            boneName, t, pos[0], pos[1], pos[2], part.y);
                }
            }
        }
    }

    /**
     * Compute the position of a named locator at the given animation time.
     * Walks the parent chain from the locator's bone up to the model root,
     * applying each bone's animation rotation around its pivot.
     *
     * @return {x, y, z}, or null if locator not found
     */
    public float[] computeLocatorPosition(BedrockGeoModel geoModel, String locatorName, float time) {
        var locator = geoModel.getLocator(locatorName).orElse(null);
        if (locator == null) {
            ZenraLixFansIdea.LOGGER.warn("Locator '{}' not found in geo model", locatorName);
            return null;
        }

        float t = getEffectiveTime(time);
        var ownBone = geoModel.getBone(locator.getBoneName()).orElse(null);

        // Start with the bone's pivot (Bedrock Y-up coords) + locator offset
        float[] owningPivot = ownBone != null ? ownBone.getPivot() : new float[]{0, 0, 0};
        // If the locator's bone is missing from the geo model, the locator offset is measured from
        // the origin.
        Vector3f result = new Vector3f(
                owningPivot[0] + locator.getOffset()[0],
                owningPivot[1] + locator.getOffset()[1],
                owningPivot[2] + locator.getOffset()[2]);

        // Walk the parent chain upward (geo.json hierarchy order: child → parent).
        // For each bone, rotate the constructed point around that bone's pivot.
        // The own bone (index 0) iterates with its own pivot;
        // ancestor bones iterate with their respective ancestor pivots.
        List<String> chain = geoModel.getBoneChainToRoot(locator.getBoneName());
        for (String boneName : chain) {
            var boneGeo = geoModel.getBone(boneName).orElse(null);
            if (boneGeo == null) continue;

            BoneAnim anim = bones.get(boneName);
            float[] pivot = boneGeo.getPivot();
            float[] rot = anim != null ? anim.getRotation(t) : null;

            // A zero rotation is the identity, so skipping it only saves work.
            if (rot != null && (rot[0] != 0 || rot[1] != 0 || rot[2] != 0)) {
                // Transform point around this bone's pivot.
                // rotationZYX(z, y, x) applies X (rot[0]) first, then Y (rot[1]), then Z (rot[2]).
                // The Z angle (rot[2]) is negated.
                Vector3f relative = result.sub(pivot[0], pivot[1], pivot[2], new Vector3f());
                // Rotate about the pivot by moving the point into pivot-relative space, rotating
                // it in place, then adding the pivot back. With pivot (0, 24, 0) and point (0, 30,
                // 0), the rotated vector is (0, 6, 0).
                new Matrix3f()
                        .rotationZYX((float) Math.toRadians(-rot[2]),
                                     (float) Math.toRadians(rot[1]),
                                     (float) Math.toRadians(rot[0]))
                        .transform(relative);
                result.set(pivot[0] + relative.x, pivot[1] + relative.y, pivot[2] + relative.z);
            }

            // Add this bone's animated position offset (Z negated)
            float[] pos = anim != null ? anim.getPosition(t) : null;
            if (pos != null) {
                result.x += pos[0];
                result.y += pos[1];
                // Here Z is negated while Y is kept, the reverse of the Y flip in applyToModel.
                // The result stays in the geo model's Y-up space.
                result.z += -pos[2];
            }
        }

        // Units and axes are those of the geo model's pivots and offsets.
        return new float[]{result.x, result.y, result.z};
    }

    /**
     * Compute the rotation of a named locator at the given animation time.
     * Walks the parent chain from root to the locator's bone, composing each bone's
     * ZYX Euler rotation via quaternion multiplication. Same coordinate convention and
     * negation as {@code computeLocatorPosition}.
     *
     * @return accumulated rotation quaternion, or null if locator not found
     */
    public Quaternionf computeLocatorRotation(BedrockGeoModel geoModel, String locatorName, float time) {
        var locator = geoModel.getLocator(locatorName).orElse(null);
        if (locator == null) {
            ZenraLixFansIdea.LOGGER.warn("Locator '{}' not found in geo model (rotation query)", locatorName);
            return null;
        }

        float t = getEffectiveTime(time);

        // Collect chain (bottom→top from geo.json), reverse to (top→bottom) for parent-first composition.
        List<String> bottomUpChain = geoModel.getBoneChainToRoot(locator.getBoneName());
        // The list is copied so reversing it leaves the geo model's list unchanged.
        List<String> topDownChain = new ArrayList<>(bottomUpChain);
        Collections.reverse(topDownChain);

        Quaternionf accumulated = new Quaternionf();
        // Unlike applyToModel, "root" is not skipped, so an animated root bone does rotate the
        // locator. If no bone in the chain has rotation, the identity quaternion is returned.
        for (String boneName : topDownChain) {
            BoneAnim anim = bones.get(boneName);
            if (anim == null) continue;

            float[] rot = anim.getRotation(t);
            if (rot == null) continue;

            // Bedrock ZYX Euler → quaternion; the Z angle (rot[2]) is negated
            float zRad = (float) Math.toRadians(-rot[2]);
            float yRad = (float) Math.toRadians(rot[1]);
            float xRad = (float) Math.toRadians(rot[0]);
            Quaternionf boneQuat = new Quaternionf().rotationZYX(zRad, yRad, xRad);
            // accumulated * boneQuat, walking from the root down, gives root * ... * own. This is
            // the opposite walk from applyToModel, with the same product order. Only rotation is
            // composed; pivots play no part here.
            accumulated.mul(boneQuat);
        }

        return accumulated;
    }

    // ── Timeline & Particle Effect Queries ────────────────────────────────

    /**
     * Get all timeline events that should fire within (lastTime, currentTime].
     * Called each frame with the previous and current effective animation times.
     */
    public List<TimelineEventDef> getTimelineEvents(float lastTime, float currentTime) {
        List<TimelineEventDef> events = new ArrayList<>();
        if (timeline.isEmpty()) return events;

        float effectiveCurrent = getEffectiveTime(currentTime);
        float effectiveLast = getEffectiveTime(lastTime);

        // Handle looped wrap-around
        if (loop && effectiveCurrent < effectiveLast) {
            // Animation looped: collect events from effectiveLast to end, then 0 to effectiveCurrent
            events.addAll(getEventsInRange(effectiveLast, length));
            events.addAll(getEventsInRange(Math.nextDown(0f), effectiveCurrent)); // include event at time 0
        } else {
            events.addAll(getEventsInRange(effectiveLast, effectiveCurrent));
        }

        return events;
    }

    /**
     * Precondition: fromExclusive must not exceed toInclusive, because TreeMap.subMap throws
     * IllegalArgumentException when from > to.
     */
    private List<TimelineEventDef> getEventsInRange(float fromExclusive, float toInclusive) {
        List<TimelineEventDef> events = new ArrayList<>();
        for (Map.Entry<Float, List<TimelineEventDef>> entry :
                timeline.subMap(fromExclusive, false, toInclusive, true).entrySet()) {
            events.addAll(entry.getValue());
        }
        return events;
    }

    /**
     * Get all particle effects that should trigger within (lastTime, currentTime].
     *
     * <p>For continuous emitters (with pre_effect_script interval), generates
     * multiple timed entries based on the emit rate. Each generated entry has
     * a fake {@code time} value reflecting when that specific emission occurs.</p>
     */
    public List<ParticleEffectDef> getParticleEffects(float lastTime, float currentTime) {
        List<ParticleEffectDef> effects = new ArrayList<>();
        if (particleEffects.isEmpty()) return effects;

        float effectiveCurrent = getEffectiveTime(currentTime);
        float effectiveLast = getEffectiveTime(lastTime);

        if (loop && effectiveCurrent < effectiveLast) {
            collectInRange(effects, effectiveLast, length);
            // A lower bound just below 0 lets an entry keyed at exactly 0 pass the exclusive check
            // once the animation wraps.
            collectInRange(effects, -0.001F, effectiveCurrent); // include effect at time 0
        } else {
            collectInRange(effects, effectiveLast, effectiveCurrent);
        }

        return effects;
    }

    /**
     * Collect all particle emission events within (fromExclusive, toInclusive].
     * Continuous emitters generate N entries based on their emit interval.
     * Discrete emitters (interval &lt;= 0) generate at most 1 entry at their listed time.
     */
    private void collectInRange(List<ParticleEffectDef> out, float fromExclusive, float toInclusive) {
        for (Map.Entry<Float, ParticleEffectDef> entry : particleEffects.entrySet()) {
            float keyTime = entry.getKey();
            ParticleEffectDef def = entry.getValue();

            if (def.isContinuous()) {
                // Continuous emitter: generate per-particle entries within the range
                float interval = def.getInterval();
                // Index of the first emission after fromExclusive. For example, with key 1.0,
                // interval 0.5 and fromExclusive 1.7, ceil(1.4) = 2, so the first generated time
                // is 2.0.
                int startIdx = (int) Math.ceil((fromExclusive - keyTime) / interval);
                // A range that starts before the emitter's key time must not produce emissions
                // before it. With key 1.0 and fromExclusive 0.2, ceil(-1.6) = -1 is raised to 0,
                // so emission starts at 1.0.
                if (startIdx < 0) startIdx = 0;
                // A continuous emitter has no end time of its own. Entries keep coming until the
                // range end, each a copy stamped with its own emission time.
                for (float t = keyTime + startIdx * interval; t <= toInclusive; t += interval) {
                    out.add(def.withTime(t));
                }
            } else if (keyTime > fromExclusive && keyTime <= toInclusive) {
                // Discrete at-time emitter
                out.add(def);
            }
        }
    }

    /**
     * A particle emitter event at a specific animation time.
     *
     * <p>Two modes:</p>
     * <ul>
     *   <li><b>Discrete</b> (interval &lt;= 0): spawns count particles once at this time</li>
     *   <li><b>Continuous</b> (interval &gt; 0): emits count particles every interval seconds
     *       from this time on</li>
     * </ul>
     */
    public static class ParticleEffectDef {
        private final String effect;
        private final String locator;
        private final float time;
        /** Time between particle emissions (seconds). -1 = discrete (no continuous emission). */
        final float interval;
        /** Number of particles per emission (continuous) or total (discrete). */
        final int count;
        /** Particle spawn speed from pre_effect_script. */
        final float speed;

        ParticleEffectDef(String effect, String locator, float time,
                          float interval, int count, float speed) {
            this.effect = effect;
            this.locator = locator;
            this.time = time;
            this.interval = interval;
            this.count = count;
            this.speed = speed;
        }

        public String getEffect() { return effect; }
        public String getLocator() { return locator; }
        public float getTime() { return time; }
        /**
         * An interval of zero or less means a discrete emitter.
         */
        public boolean isContinuous() { return interval > 0; }
        public float getInterval() { return interval; }
        public int getCount() { return count; }
        public float getSpeed() { return speed; }

        /** Create a copy of this def at a different fake time (for continuous emission generation). */
        ParticleEffectDef withTime(float newTime) {
            // Only the time differs from this definition.
            return new ParticleEffectDef(effect, locator, newTime, interval, count, speed);
        }
    }

    // ── Parsing ────────────────────────────────────────────────────────────

    public static BedrockAnimation parse(String name, JsonObject animJson) {
        // Defaults are length 1.0 and no loop.
        float length = animJson.has("animation_length")
                ? animJson.get("animation_length").getAsFloat() : 1.0f;
        boolean loop = animJson.has("loop") && animJson.get("loop").getAsBoolean();

        // Parse timeline (camera type effects + custom data events)
        NavigableMap<Float, List<TimelineEventDef>> timeline = new TreeMap<>();

        // Parse particle_effects (time → particle emitter definitions)
        NavigableMap<Float, ParticleEffectDef> particleEffects = new TreeMap<>();

        // Parse bone keyframes
        Map<String, BoneAnim> bones = new HashMap<>();
        if (animJson.has("bones")) {
            JsonObject bonesObj = animJson.getAsJsonObject("bones");
            for (Map.Entry<String, JsonElement> boneEntry : bonesObj.entrySet()) {
                JsonObject boneObj = boneEntry.getValue().getAsJsonObject();
                BoneAnim boneAnim = parseBone(boneObj);
                if (boneAnim != null) {
                    bones.put(boneEntry.getKey(), boneAnim);
                }
            }
        }

        // Parse timeline after bones — all key-value events are collected
        if (animJson.has("timeline")) {
            JsonObject timelineObj = animJson.getAsJsonObject("timeline");
            for (Map.Entry<String, JsonElement> timeEntry : timelineObj.entrySet()) {
                // A key that is not a number throws NumberFormatException and aborts the parse.
                // Keys such as "0.5" and "0.50" collapse to one entry, and the later one replaces
                // the earlier.
                float time = Float.parseFloat(timeEntry.getKey());
                String rawString = timeEntry.getValue().getAsString();

                // The timeline values are JSON text inside a string; parse them leniently
                JsonReader jr = new JsonReader(new StringReader(rawString));
                jr.setStrictness(Strictness.LENIENT);
                JsonObject eventsObj = JsonParser.parseReader(jr).getAsJsonObject();

                List<TimelineEventDef> events = new ArrayList<>();
                for (Map.Entry<String, JsonElement> eventEntry : eventsObj.entrySet()) {
                    String eventName = eventEntry.getKey();
                    JsonObject params = eventEntry.getValue().getAsJsonObject();
                    events.add(new TimelineEventDef(eventName, params));
                }
                // Events sharing a time keep their order from the string.
                timeline.put(time, events);
            }
        }

        // Parse particle_effects section (time → {effect, locator, pre_effect_script})
        if (animJson.has("particle_effects")) {
            JsonObject peObj = animJson.getAsJsonObject("particle_effects");
            for (Map.Entry<String, JsonElement> timeEntry : peObj.entrySet()) {
                float time = Float.parseFloat(timeEntry.getKey());
                JsonObject effectObj = timeEntry.getValue().getAsJsonObject();
                // Defaults are effect "unknown" and no locator.
                String effect = effectObj.has("effect") ? effectObj.get("effect").getAsString() : "unknown";
                String locator = effectObj.has("locator") ? effectObj.get("locator").getAsString() : null;
                String script = effectObj.has("pre_effect_script")
                        ? effectObj.get("pre_effect_script").getAsString() : null;

                float[] scriptParams = parseEffectScript(script);
                float interval = scriptParams[0]; // -1 = discrete
                // Count travels through a float array, so integers beyond 2^24 lose precision.
                int count = (int) scriptParams[1];
                float speed = scriptParams[2];

                // One definition per time key; a continuous emitter is stored at its start time.
                particleEffects.put(time, new ParticleEffectDef(effect, locator, time,
                        interval, count, speed));

                if (interval > 0) {
                    ZenraLixFansIdea.LOGGER.debug("  Continuous emitter: {} @ locator={} interval={}s count={}",
                            effect, locator, interval, count);
                }
            }
        }

        return new BedrockAnimation(bones, length, loop, timeline, particleEffects);
    }

    // ── Bone Animation ─────────────────────────────────────────────────────

    private static BoneAnim parseBone(JsonObject boneObj) {
        // Bones with neither channel are dropped, so the bones map holds only animated bones.
        if (!boneObj.has("rotation") && !boneObj.has("position")) return null;

        // Static rotation
        float[] staticRotation = null;
        NavigableMap<Float, float[]> rotKeyframes = new TreeMap<>();

        if (boneObj.has("rotation")) {
            JsonElement rotElem = boneObj.get("rotation");
            if (rotElem.isJsonArray()) {
                JsonArray arr = rotElem.getAsJsonArray();
                // The array needs at least three numbers; any extras are ignored.
                staticRotation = new float[]{arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat()};
            } else if (rotElem.isJsonObject()) {
                JsonObject keyframesObj = rotElem.getAsJsonObject();
                for (Map.Entry<String, JsonElement> kfEntry : keyframesObj.entrySet()) {
                    float time = Float.parseFloat(kfEntry.getKey());
                    JsonArray arr = kfEntry.getValue().getAsJsonArray();
                    // Each keyframe value must be a JSON array of three numbers. Any other shape
                    // makes getAsJsonArray throw and aborts parsing.
                    rotKeyframes.put(time, new float[]{
                            arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat()});
                }
            }
        }

        float[] staticPosition = null;
        NavigableMap<Float, float[]> posKeyframes = new TreeMap<>();

        if (boneObj.has("position")) {
            JsonElement posElem = boneObj.get("position");
            if (posElem.isJsonArray()) {
                JsonArray arr = posElem.getAsJsonArray();
                staticPosition = new float[]{arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat()};
            } else if (posElem.isJsonObject()) {
                JsonObject keyframesObj = posElem.getAsJsonObject();
                for (Map.Entry<String, JsonElement> kfEntry : keyframesObj.entrySet()) {
                    float time = Float.parseFloat(kfEntry.getKey());
                    JsonArray arr = kfEntry.getValue().getAsJsonArray();
                    posKeyframes.put(time, new float[]{
                            arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat()});
                }
            }
        }

        if (!posKeyframes.isEmpty()) {
            ZenraLixFansIdea.LOGGER.info("[AnimParse] Parsed position keyframes: {} entries (times: {})",
                    posKeyframes.size(), posKeyframes.keySet());
        }
        if (staticPosition != null) {
            ZenraLixFansIdea.LOGGER.info("[AnimParse] Parsed static position: [{}, {}, {}]",
                    staticPosition[0], staticPosition[1], staticPosition[2]);
        }

        return new BoneAnim(staticRotation, rotKeyframes, staticPosition, posKeyframes);
    }

    /**
     * One bone's rotation and position, each either a single static triple or keyframes. Either
     * may be absent, and then the getter returns null.
     */
    private static class BoneAnim {
        final float[] staticRotation;
        final float[] rotKeyTimes;
        final float[][] rotKeyValues;
        final float[] staticPosition;
        final float[] posKeyTimes;
        final float[][] posKeyValues;

        BoneAnim(float[] staticRotation, NavigableMap<Float, float[]> rotKeyframes,
                 float[] staticPosition, NavigableMap<Float, float[]> posKeyframes) {
            this.staticRotation = staticRotation;
            // These are parallel arrays in ascending time order taken from the TreeMap, or null
            // when there are no keyframes.
            this.rotKeyTimes = buildKeyTimes(rotKeyframes);
            this.rotKeyValues = buildKeyValues(rotKeyframes);
            this.staticPosition = staticPosition;
            this.posKeyTimes = buildKeyTimes(posKeyframes);
            this.posKeyValues = buildKeyValues(posKeyframes);
        }

        private static float[] buildKeyTimes(NavigableMap<Float, float[]> keyframes) {
            if (keyframes.isEmpty()) return null;
            int n = keyframes.size();
            float[] times = new float[n];
            int i = 0;
            for (float t : keyframes.keySet()) times[i++] = t;
            return times;
        }

        private static float[][] buildKeyValues(NavigableMap<Float, float[]> keyframes) {
            if (keyframes.isEmpty()) return null;
            // values() iterates in key order, so each index matches the time at the same index in
            // buildKeyTimes.
            return keyframes.values().toArray(new float[0][]);
        }

        float[] getRotation(float time) {
            return interpolate(time, staticRotation, rotKeyTimes, rotKeyValues);
        }

        float[] getPosition(float time) {
            return interpolate(time, staticPosition, posKeyTimes, posKeyValues);
        }

        private static float[] interpolate(float time, float[] staticValue, float[] keyTimes, float[][] keyValues) {
            // A static value wins and ignores time. The returned array may be the stored one, so
            // callers must treat results as read-only.
            if (staticValue != null) return staticValue;
            if (keyTimes == null || keyTimes.length == 0) return null;

            int n = keyTimes.length;
            // Before the first key and after the last, the end value is held.
            if (time <= keyTimes[0]) return keyValues[0];
            if (time >= keyTimes[n - 1]) return keyValues[n - 1];

            // Binary search for the upper bound index
            int prev = Math.max(0, Mth.binarySearch(0, n, i -> time <= keyTimes[i]) - 1);
            int next = Math.min(n - 1, prev + 1);

            if (prev == next) return keyValues[prev];

            float segmentLen = keyTimes[next] - keyTimes[prev];
            // Keys are distinct and ascending, so segmentLen is positive. The guard only covers a
            // zero length.
            float alpha = segmentLen > 0 ? (time - keyTimes[prev]) / segmentLen : 0;

            // Catmull-Rom spline: use 4 control points for smooth velocity transitions
            int p0 = Math.max(0, prev - 1);
            int p1 = prev;
            int p2 = next;
            int p3 = Math.min(n - 1, next + 1);

            return new float[]{
                    Mth.catmullrom(alpha, keyValues[p0][0], keyValues[p1][0], keyValues[p2][0], keyValues[p3][0]),
                    Mth.catmullrom(alpha, keyValues[p0][1], keyValues[p1][1], keyValues[p2][1], keyValues[p3][1]),
                    Mth.catmullrom(alpha, keyValues[p0][2], keyValues[p1][2], keyValues[p2][2], keyValues[p3][2])
            };
        }
    }

    /**
     * Parse pre_effect_script for particle emitter parameters.
     *
     * <p>Format: semicolon-separated key-value commands:</p>
     * <ul>
     *   <li>{@code interval:0.5} — emit every 0.5 seconds (-1 = discrete)</li>
     *   <li>{@code count:20} — spawn 20 particles per emission</li>
     *   <li>{@code speed:5} — spawn speed override</li>
     * </ul>
     * Other keys are ignored.
     *
     * @return [interval, count, speed] — defaults: [-1, 1, 0]
     */
    private static float[] parseEffectScript(String script) {
        // These defaults mean discrete emission, one particle and zero speed.
        float interval = -1.0f;
        int count = 1;
        float speed = 0.0f;

        if (script != null && !script.isEmpty()) {
            for (String cmd : script.split(";")) {
                cmd = cmd.trim();
                if (cmd.isEmpty()) continue;
                // A limit of 2 keeps any further ':' inside the value, and commands without ':'
                // are skipped.
                String[] parts = cmd.split(":", 2);
                if (parts.length != 2) continue;
                String key = parts[0].trim();
                String val = parts[1].trim();
                try {
                    // Unknown keys are ignored, and a repeated key lets the last valid value win.
                    switch (key) {
                        case "interval" -> interval = Float.parseFloat(val);
                        case "count" -> count = Integer.parseInt(val);
                        case "speed" -> speed = Float.parseFloat(val);
                    }
                } catch (NumberFormatException ignored) {
                    // After a bad number the earlier value, default or previous, is kept.
                    ZenraLixFansIdea.LOGGER.warn("Bad script value in pre_effect_script: {}={}", key, val);
                }
            }
        }

        return new float[]{interval, count, speed};
    }
}
