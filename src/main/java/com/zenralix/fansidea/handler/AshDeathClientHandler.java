/*
 * Plays a client-side "turn to ash" death effect: each entity gets a short darkening and fading
 * timeline, then its body is replaced by small rotating concrete cubes that rise, fall, settle and
 * shrink away. start registers an Effect per entity id, and tick advances every effect and
 * particle once per client tick. Particles come from captureModel, which samples the entity's
 * posed model, or from a cylindrical fallback once blackening ends. extract copies the live
 * particles into immutable snapshots on the level render state, and submit draws those snapshots,
 * so the render path never touches the mutable particle list.
 */
package com.zenralix.fansidea.handler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.Config;
import com.zenralix.fansidea.client.render.AshModelSampler;
import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.Model;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public final class AshDeathClientHandler {
    /**
     * Phase lengths in ticks run in this order: blacken, fade, hold as ash, collapse; the total
     * EFFECT_TICKS is 6 + 4 + 3 + 14 = 27.
     */
    public static final int BLACKEN_TICKS = 6;
    public static final int FADE_TICKS = 4;
    public static final int ASH_HOLD_TICKS = 3;
    public static final int COLLAPSE_TICKS = 14;
    public static final int EFFECT_TICKS = BLACKEN_TICKS + FADE_TICKS + ASH_HOLD_TICKS + COLLAPSE_TICKS;
    /**
     * Tick 10, where sample starts reporting the model as hidden.
     */
    private static final int FADE_END_TICK = BLACKEN_TICKS + FADE_TICKS;
    /**
     * Tick 13, the earliest tick any particle may start falling.
     */
    private static final int FALL_START_TICK = FADE_END_TICK + ASH_HOLD_TICKS;
    /**
     * Carries the per-frame snapshot list from extract to submit; it is set to null when there is
     * nothing to draw.
     */
    private static final ContextKey<List<RenderParticle>> RENDER_PARTICLES_KEY = new ContextKey<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "ash_death_particles")
    );
    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
    /**
     * Each particle draws one of these two block models, chosen uniformly at random.
     */
    private static final BlockState[] ASH_STATES = {
            Blocks.CONCRETE.pick(DyeColor.GRAY).defaultBlockState(),
            Blocks.CONCRETE.pick(DyeColor.BLACK).defaultBlockState()
    };

    /**
     * Per-frame rendering state for one entity: darkenProgress runs 0 to 1, and modelOpacity runs
     * 1 down to 0 while the model fades.
     */
    public record AshRenderData(float darkenProgress, float modelOpacity, boolean hidden) {
        /**
         * Returned for entities without an effect; it is neither active nor fading.
         */
        private static final AshRenderData NONE = new AshRenderData(0.0F, 1.0F, false);

        public boolean active() {
            // An effect counts as active from the first partial tick of darkening until removal,
            // because hidden stays true after tick 10.
            return this.darkenProgress > 0.0F || this.hidden;
        }

        public boolean fading() {
            // Fading means partly transparent but still drawn, which covers ticks 6 to 10.
            return this.modelOpacity < 1.0F && !this.hidden;
        }
    }

    /**
     * At most one effect per entity id; a repeated start replaces the old one.
     */
    private static final Map<Integer, Effect> EFFECTS = new HashMap<>();
    /**
     * Kept in spawn order, so the front of the list holds the oldest particles, which the cap
     * trims first.
     */
    private static final List<AshParticle> PARTICLES = new ArrayList<>();
    private static final int MIN_PARTICLES_PER_ENTITY = 8;
    private static final int MAX_PARTICLES_PER_ENTITY = 512;
    /**
     * Global cap across all entities, enforced after each spawn.
     */
    private static final int MAX_PARTICLES = 1536;
    /**
     * The level the stored effects belong to; any other ClientLevel instance wipes them.
     */
    private static ClientLevel activeLevel;

    private AshDeathClientHandler() {
    }

    /**
     * Ignores payloads for a dimension other than the one the client is in. Restarting an entity's
     * effect first drops that entity's old particles so the two sets never overlap.
     */
    public static void start(AshDeathPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || !level.dimension().identifier().equals(payload.dimension())) {
            return;
        }
        ensureLevel(level);
        PARTICLES.removeIf(particle -> particle.entityId == payload.entityId());
        // Particle setting, density and size are read once here, so changing them mid-effect does
        // not alter a running effect.
        EFFECTS.put(payload.entityId(), new Effect(payload, minecraft.options.particles().get(),
                Config.ASH_DENSITY.get(), Config.ASH_SIZE.get()));
    }

    /**
     * Ages are fractional so the result moves smoothly between ticks. Example: at age 8.0,
     * darkenProgress is 1, fadeProgress is (8 - 6) / 4 = 0.5, modelOpacity is 0.5, and hidden is
     * false; from age 10 on, hidden is true.
     */
    public static AshRenderData sample(int entityId, float partialTick) {
        Effect effect = EFFECTS.get(entityId);
        if (effect == null) {
            return AshRenderData.NONE;
        }
        float age = effect.age + partialTick;
        float darkenProgress = Mth.clamp(age / BLACKEN_TICKS, 0.0F, 1.0F);
        float fadeProgress = Mth.clamp((age - BLACKEN_TICKS) / FADE_TICKS, 0.0F, 1.0F);
        float modelOpacity = 1.0F - Mth.smoothstep(fadeProgress);
        return new AshRenderData(darkenProgress, modelOpacity, age >= FADE_END_TICK);
    }

    /**
     * Runs particle spawning at most once per effect, using the live model pose. It returns
     * without spawning when there is no effect, when particles already exist, or when the sampled
     * space is empty.
     */
    public static void captureModel(int entityId, Model<LivingEntityRenderState> model,
                                    LivingEntityRenderState state, PoseStack poseStack, Vec3 cameraPosition) {
        Effect effect = EFFECTS.get(entityId);
        if (effect == null || effect.particlesSpawned) {
            return;
        }

        // Seeded from the payload, so the same seed and model produce the same particle layout.
        RandomSource random = RandomSource.create(effect.payload.seed());
        // Poses the model for the current state before sampling, so the ash matches the pose on
        // screen.
        model.setupAnim(state);
        AshModelSampler.SampleSpace sampleSpace = AshModelSampler.capture(model, poseStack);
        if (sampleSpace.isEmpty()) {
            // The effect stays unspawned here, so tick later takes the bounding-box fallback once
            // age reaches 6.
            return;
        }

        List<Vec3> positions = sampleSpace.sample(
                cameraPosition,
                particleCount(sampleSpace.volume(), effect),
                random
        );
        spawnParticles(effect, positions, random);
    }

    /**
     * Dark screen tint for the dying local player. Example: at age 1.5, fadeIn is 0.5 and fadeOut
     * is 1, so alpha is floor(89.25 * 0.5) = 44. The peak alpha of 89 holds from age 3 to 6, and
     * the tint is gone from age 12.
     */
    public static void renderLocalPlayerOverlay(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        Effect effect = EFFECTS.get(minecraft.player.getId());
        if (effect == null) {
            return;
        }
        float age = effect.age + deltaTracker.getGameTimeDeltaPartialTick(false);
        float fadeIn = Mth.clamp(age / 3.0F, 0.0F, 1.0F);
        float fadeOut = Mth.clamp((12.0F - age) / 6.0F, 0.0F, 1.0F);
        int alpha = Mth.floor(255.0F * 0.35F * Math.min(fadeIn, fadeOut));
        if (alpha > 0) {
            // The ARGB color packs alpha into the top byte over the dark gray 0x101010.
            graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), (alpha << 24) | 0x101010);
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            // Leaving a level drops all effects and particles.
            clear();
            return;
        }
        ensureLevel(level);

        EFFECTS.values().forEach(effect -> effect.age++);
        PARTICLES.forEach(particle -> particle.tick(level));
        PARTICLES.removeIf(AshParticle::expired);
        // Entities whose model was never captured get particles from their bounding box instead
        EFFECTS.values().stream()
                .filter(effect -> !effect.particlesSpawned && effect.age >= BLACKEN_TICKS)
                .forEach(AshDeathClientHandler::spawnFallbackParticles);
        EFFECTS.values().removeIf(effect -> effect.age >= EFFECT_TICKS);
    }

    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event) {
        LevelRenderState levelRenderState = event.getRenderState();
        if (PARTICLES.isEmpty()) {
            levelRenderState.setRenderData(RENDER_PARTICLES_KEY, null);
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) {
            levelRenderState.setRenderData(RENDER_PARTICLES_KEY, null);
            return;
        }

        float partialTick = event.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        BlockModelResolver resolver = minecraft.getBlockModelResolver();
        // Resolves each block model once per frame, so at most two resolves happen, one for each
        // ash state.
        Map<BlockState, BlockModelRenderState> models = new HashMap<>();
        List<RenderParticle> snapshots = new ArrayList<>(PARTICLES.size());
        for (AshParticle particle : PARTICLES) {
            if (!particle.visible()) {
                continue;
            }
            BlockModelRenderState model = models.computeIfAbsent(particle.state, state -> {
                BlockModelRenderState created = new BlockModelRenderState();
                resolver.update(created, state, DISPLAY_CONTEXT);
                return created;
            });
            // Lighting is taken from the block cell containing the particle's current, not
            // interpolated, position.
            BlockPos lightPos = BlockPos.containing(particle.position);
            snapshots.add(particle.snapshot(model, partialTick, LightCoordsUtil.getLightCoords(level, lightPos)));
        }
        // An immutable copy keeps submit independent of later changes to PARTICLES.
        levelRenderState.setRenderData(RENDER_PARTICLES_KEY, List.copyOf(snapshots));
    }

    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event) {
        List<RenderParticle> particles = event.getLevelRenderState().getRenderData(RENDER_PARTICLES_KEY);
        if (particles == null || particles.isEmpty()) {
            return;
        }
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        PoseStack poseStack = event.getPoseStack();
        for (RenderParticle particle : particles) {
            poseStack.pushPose();
            // The pose stack is camera-relative, so world positions are offset by the camera
            // position.
            poseStack.translate(
                    particle.position.x - camera.x,
                    particle.position.y - camera.y,
                    particle.position.z - camera.z
            );
            // Rotation is applied about X, then Y, then Z, then the scale.
            poseStack.rotateDegrees(Axis.XP, particle.xRot);
            poseStack.rotateDegrees(Axis.YP, particle.yRot);
            poseStack.rotateDegrees(Axis.ZP, particle.zRot);
            poseStack.scale(particle.scale, particle.scale, particle.scale);
            // Shifts the unit block model by half a block, so it rotates and scales around its
            // center instead of a corner.
            poseStack.translate(-0.5, -0.5, -0.5);
            particle.model.submitMultiLayer(
                    poseStack,
                    event.getSubmitNodeCollector(),
                    particle.lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    0
            );
            poseStack.popPose();
        }
    }

    /**
     * Estimates how many cubes of size ashSize fill the volume, scaled by density and clamped to
     * 8..512, then reduced by the particle setting. Example: volume 0.648, density 0.5 and size
     * 0.2 give ceil(40.5) = 41 cubes; DECREASED gives 20, and MINIMAL gives max(2, 8) = 8.
     */
    private static int particleCount(double volume, Effect effect) {
        double ashVolume = effect.ashSize * effect.ashSize * effect.ashSize;
        int baseCount = Mth.clamp(Mth.ceil(volume * effect.ashDensity / ashVolume), MIN_PARTICLES_PER_ENTITY, MAX_PARTICLES_PER_ENTITY);
        return switch (effect.particleStatus) {
            case ALL -> baseCount;
            case DECREASED -> Math.max(MIN_PARTICLES_PER_ENTITY / 2, baseCount / 2);
            case MINIMAL -> Math.max(MIN_PARTICLES_PER_ENTITY / 4, baseCount / 5);
        };
    }

    /**
     * Fills a cylinder standing on the payload position, with radius up to 0.48 of the width and
     * nearly the full height. The seeded random keeps the fill deterministic.
     */
    private static void spawnFallbackParticles(Effect effect) {
        AshDeathPayload payload = effect.payload;
        RandomSource random = RandomSource.create(payload.seed());
        double volume = payload.width() * payload.width() * payload.height();
        int count = particleCount(volume, effect);
        List<Vec3> positions = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            double normalizedY = random.nextDouble();
            // The square root spreads points evenly over the disk's area instead of bunching them
            // at the center.
            double radius = Math.sqrt(random.nextDouble()) * 0.48;
            double angle = random.nextDouble() * Math.PI * 2.0;
            positions.add(new Vec3(
                    payload.x() + Math.cos(angle) * radius * payload.width(),
                    payload.y() + 0.05 + normalizedY * Math.max(0.1F, payload.height() - 0.1F),
                    payload.z() + Math.sin(angle) * radius * payload.width()));
        }
        spawnParticles(effect, positions, random);
    }

    /**
     * Turns sampled world positions into particles whose fall time depends on their relative
     * height.
     */
    private static void spawnParticles(Effect effect, List<Vec3> positions, RandomSource random) {
        double minY = Double.POSITIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (Vec3 position : positions) {
            minY = Math.min(minY, position.y);
            maxY = Math.max(maxY, position.y);
        }
        // The floor avoids dividing by zero when all positions share one height or there is only
        // one position.
        double height = Math.max(1.0E-6, maxY - minY);
        for (Vec3 position : positions) {
            double normalizedY = (position.y - minY) / height;
            // Initial drift is up to ±0.0175 horizontally and 0.015 to 0.05 upward per tick.
            Vec3 velocity = new Vec3(
                    (random.nextDouble() - 0.5) * 0.035,
                    0.015 + random.nextDouble() * 0.035,
                    (random.nextDouble() - 0.5) * 0.035);
            float fallJitter = (random.nextFloat() - 0.5F) * 1.5F;
            // Higher particles start falling later, spread over the collapse phase
            int fallTick = Mth.clamp(FALL_START_TICK + Mth.floor(normalizedY * (COLLAPSE_TICKS - 1) + fallJitter), FALL_START_TICK, EFFECT_TICKS - 1);
            // Each particle starts on the effect's own clock (effect.age), spins up to ±6 degrees
            // per tick on each axis, and is scaled 0.75 to 1.25 times ashSize.
            PARTICLES.add(new AshParticle(
                    effect.payload.entityId(),
                    ASH_STATES[random.nextInt(ASH_STATES.length)],
                    position,
                    velocity,
                    fallTick,
                    random.nextFloat() * 360.0F,
                    random.nextFloat() * 360.0F,
                    random.nextFloat() * 360.0F,
                    (random.nextFloat() - 0.5F) * 12.0F,
                    (random.nextFloat() - 0.5F) * 12.0F,
                    (random.nextFloat() - 0.5F) * 12.0F,
                    (float) (effect.ashSize * (0.75F + random.nextFloat() * 0.5F)),
                    effect.age));
        }
        // Set even when positions is empty, so no fallback runs afterwards.
        effect.particlesSpawned = true;
        int overflow = PARTICLES.size() - MAX_PARTICLES;
        if (overflow > 0) {
            // Drops the oldest particles from the front of the list to hold the global cap of
            // 1536.
            PARTICLES.subList(0, overflow).clear();
        }
    }

    private static void ensureLevel(ClientLevel level) {
        // Compares by identity, so any new ClientLevel instance resets all state.
        if (activeLevel != level) {
            clear();
            activeLevel = level;
        }
    }

    private static void clear() {
        EFFECTS.clear();
        PARTICLES.clear();
        activeLevel = null;
    }

    /**
     * Mutable per-entity timeline state, with its settings frozen at start.
     */
    private static final class Effect {
        private final AshDeathPayload payload;
        private final ParticleStatus particleStatus;
        private final double ashDensity;
        private final double ashSize;
        /**
         * Whole ticks since start; tick increments it and removes the effect at 27.
         */
        private int age;
        private boolean particlesSpawned;

        private Effect(AshDeathPayload payload, ParticleStatus particleStatus, double ashDensity, double ashSize) {
            this.payload = payload;
            this.particleStatus = particleStatus;
            this.ashDensity = ashDensity;
            this.ashSize = ashSize;
        }
    }

    /**
     * One ash cube. It waits in place until its fallTick, then moves under gravity until it lands
     * or its time runs out.
     */
    private static final class AshParticle {
        private final int entityId;
        private final BlockState state;
        private final int fallTick;
        private final float xRotSpeed;
        private final float yRotSpeed;
        private final float zRotSpeed;
        private final float baseScale;
        private Vec3 previousPosition;
        private Vec3 position;
        private Vec3 velocity;
        private float previousXRot;
        private float previousYRot;
        private float previousZRot;
        private float xRot;
        private float yRot;
        private float zRot;
        /**
         * Same clock as the effect's age; it drives visibility and fall start.
         */
        private int timelineAge;
        /**
         * Counts only ticks since falling began, so waiting time does not count toward the 60-tick
         * limit.
         */
        private int activeAge;
        /**
         * Ticks since landing; the particle expires at 30.
         */
        private int restAge;
        private boolean resting;

        private AshParticle(int entityId, BlockState state, Vec3 position, Vec3 velocity, int fallTick,
                            float xRot, float yRot, float zRot, float xRotSpeed, float yRotSpeed,
                            float zRotSpeed, float baseScale, int timelineAge) {
            this.entityId = entityId;
            this.state = state;
            this.previousPosition = position;
            this.position = position;
            this.velocity = velocity;
            this.fallTick = fallTick;
            this.previousXRot = xRot;
            this.previousYRot = yRot;
            this.previousZRot = zRot;
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            this.xRotSpeed = xRotSpeed;
            this.yRotSpeed = yRotSpeed;
            this.zRotSpeed = zRotSpeed;
            this.baseScale = baseScale;
            this.timelineAge = timelineAge;
        }

        /**
         * Previous position and rotations are copied before any change, so snapshot can
         * interpolate across the tick. Once resting, previous equals current, which freezes the
         * cube in place.
         */
        private void tick(ClientLevel level) {
            this.timelineAge++;
            if (!falling()) {
                return;
            }
            this.activeAge++;
            this.previousPosition = this.position;
            this.previousXRot = this.xRot;
            this.previousYRot = this.yRot;
            this.previousZRot = this.zRot;
            if (this.resting) {
                this.restAge++;
                return;
            }

            Vec3 next = this.position.add(this.velocity);
            BlockPos nextPos = BlockPos.containing(next);
            // A particle lands only while moving down and only if the block cell it would enter
            // has any collision shape; on landing it stays at its current position.
            if (this.velocity.y <= 0.0 && !level.getBlockState(nextPos).getCollisionShape(level, nextPos).isEmpty()) {
                this.resting = true;
                this.velocity = Vec3.ZERO;
                this.restAge = 1;
                return;
            }
            this.position = next;
            // Applies drag of 0.94 to all axes plus 0.025 of gravity per tick, so the upward drift
            // turns into a fall within a few ticks.
            this.velocity = new Vec3(this.velocity.x * 0.94, this.velocity.y * 0.94 - 0.025, this.velocity.z * 0.94);
            this.xRot += this.xRotSpeed;
            this.yRot += this.yRotSpeed;
            this.zRot += this.zRotSpeed;
        }

        private boolean visible() {
            // Hidden during the blacken phase, while the model itself is still drawn.
            return this.timelineAge >= BLACKEN_TICKS;
        }

        private boolean falling() {
            return this.timelineAge >= this.fallTick;
        }

        private boolean expired() {
            // Falling particles last at most 60 ticks, and landed ones 30 ticks after landing.
            return this.activeAge >= 60 || this.restAge >= 30;
        }

        /**
         * Shrinks rather than fades: scale goes to 0 over the last 10 ticks of either limit.
         * Example: activeAge 55 at partialTick 0 gives (60 - 55) / 10 = 0.5 of baseScale.
         */
        private RenderParticle snapshot(BlockModelRenderState model, float partialTick, int lightCoords) {
            float activeFade = Mth.clamp((60.0F - this.activeAge - partialTick) / 10.0F, 0.0F, 1.0F);
            float fade = this.resting
                    ? Math.min(activeFade, Mth.clamp((30.0F - this.restAge - partialTick) / 10.0F, 0.0F, 1.0F))
                    : activeFade;
            return new RenderParticle(
                    new Vec3(
                            Mth.lerp(partialTick, this.previousPosition.x, this.position.x),
                            Mth.lerp(partialTick, this.previousPosition.y, this.position.y),
                            Mth.lerp(partialTick, this.previousPosition.z, this.position.z)),
                    Mth.lerp(partialTick, this.previousXRot, this.xRot),
                    Mth.lerp(partialTick, this.previousYRot, this.yRot),
                    Mth.lerp(partialTick, this.previousZRot, this.zRot),
                    this.baseScale * fade,
                    lightCoords,
                    model);
        }
    }

    /**
     * Immutable per-frame copy of one particle, holding its interpolated transform, light and the
     * shared block model.
     */
    private record RenderParticle(Vec3 position, float xRot, float yRot, float zRot, float scale,
                                  int lightCoords, BlockModelRenderState model) {
    }
}
