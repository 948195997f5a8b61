/*
 * Draws a client-only burst of small spinning copies of a block state. spawn appends particles to
 * one static list, the client tick moves and expires them, extract turns each into an interpolated
 * RenderParticle stored on the level render state under RENDER_PARTICLES_KEY, and submit draws
 * those snapshots as block models relative to the camera. The list belongs to one ClientLevel and
 * is emptied whenever that level changes or goes away.
 */
package com.zenralix.fansidea.handler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(
        modid = "tanglanfansidea",
        value = Dist.CLIENT
)
public final class BlockFireworkBurstHandler {

    /**
     * Carries the per-frame snapshot list from extract to submit.
     */
    private static final ContextKey<List<RenderParticle>> RENDER_PARTICLES_KEY = new ContextKey<>(Identifier.fromNamespaceAndPath(
            "tanglanfansidea",
            "block_firework_burst_particles"
    ));
    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();
    private static final List<BurstParticle> PARTICLES = new ArrayList<>();
    /**
     * spawn appends to the end, so trimming from the front drops the oldest particles first.
     */
    private static final int MAX_PARTICLES = 768;
    /**
     * The level the current PARTICLES belong to, compared by identity in ensureLevel.
     */
    private static ClientLevel activeLevel;

    private BlockFireworkBurstHandler() {
    }

    /**
     * The seed fixes every random choice, so the same seed and particle setting give the same
     * burst.
     */
    public static void spawn(BlockState state, Vec3 origin, long seed) {
        final Minecraft minecraft = Minecraft.getInstance();
        final ClientLevel level = minecraft.level;
        if (level == null) {
            return;
        }

        ensureLevel(level);

        // The particle setting only changes how many pieces are spawned, not how each one moves.
        final int count = switch ((ParticleStatus) minecraft.options.particles().get()) {
            case ALL -> 24;
            case DECREASED -> 12;
            case MINIMAL -> 4;
        };
        final RandomSource random = RandomSource.create(seed);
        for (int index = 0; index < count; index++) {
            // Uniform direction on a sphere
            final double vertical = random.nextDouble() * 2.0D - 1.0D;
            final double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - vertical * vertical));
            final double angle = random.nextDouble() * Math.PI * 2.0D;
            // Start speed lies between 0.18 and 0.34 blocks per tick.
            final double speed = 0.18D + random.nextDouble() * 0.16D;
            final Vec3 velocity = new Vec3(
                    Math.cos(angle) * horizontal * speed,
                    vertical * speed,
                    Math.sin(angle) * horizontal * speed
            );
            // Start angles lie in 0–360 degrees, spin in ±9 degrees per tick, scale in 0.14–0.20
            // of a block and lifetime in 26–34 ticks.
            PARTICLES.add(new BurstParticle(
                    state,
                    origin,
                    velocity,
                    random.nextFloat() * 360.0F,
                    random.nextFloat() * 360.0F,
                    random.nextFloat() * 360.0F,
                    (random.nextFloat() - 0.5F) * 18.0F,
                    (random.nextFloat() - 0.5F) * 18.0F,
                    (random.nextFloat() - 0.5F) * 18.0F,
                    0.14F + random.nextFloat() * 0.06F,
                    26 + random.nextInt(9)
            ));
        }

        // Drop the oldest particles once over the cap
        final int overflow = PARTICLES.size() - MAX_PARTICLES;
        if (overflow > 0) {
            PARTICLES.subList(0, overflow).clear();
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        final ClientLevel level = Minecraft.getInstance().level;
        // Without a level, the list and activeLevel are cleared so the next world starts empty.
        if (level == null) {
            PARTICLES.clear();
            activeLevel = null;
            return;
        }

        ensureLevel(level);
        for (BurstParticle particle : PARTICLES) {
            particle.tick();
        }
        // Particles are moved before the check, so one with lifetime 26 is removed on the tick it
        // makes its 26th step.
        PARTICLES.removeIf(BurstParticle::expired);
    }

    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event) {
        final LevelRenderState levelRenderState = event.getRenderState();
        if (PARTICLES.isEmpty()) {
            // Storing null means submit finds nothing for this frame.
            levelRenderState.setRenderData(RENDER_PARTICLES_KEY, null);
            return;
        }

        final float partialTick = event.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        final BlockModelResolver resolver = Minecraft.getInstance().getBlockModelResolver();
        // Models are resolved once per distinct block state in each frame, so a 24-piece burst of
        // one block resolves a single model.
        final Map<BlockState, BlockModelRenderState> models = new HashMap<>();
        final List<RenderParticle> snapshots = new ArrayList<>(PARTICLES.size());
        for (BurstParticle particle : PARTICLES) {
            final BlockModelRenderState model = models.computeIfAbsent(particle.state, state -> {
                final BlockModelRenderState created = new BlockModelRenderState();
                resolver.update(created, state, DISPLAY_CONTEXT);
                return created;
            });
            snapshots.add(particle.snapshot(model, partialTick));
        }
        // The render state gets an immutable copy, so later changes to PARTICLES cannot change
        // what submit reads.
        levelRenderState.setRenderData(RENDER_PARTICLES_KEY, List.copyOf(snapshots));
    }

    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event) {
        final List<RenderParticle> particles = event.getLevelRenderState().getRenderData(RENDER_PARTICLES_KEY);
        if (particles == null || particles.isEmpty()) {
            return;
        }

        final Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        final PoseStack poseStack = event.getPoseStack();
        for (RenderParticle particle : particles) {
            poseStack.pushPose();
            // Positions are made camera-relative because the pose stack is drawn relative to the
            // camera.
            poseStack.translate(
                    particle.position.x - camera.x,
                    particle.position.y - camera.y,
                    particle.position.z - camera.z
            );
            // Rotations are applied in X, then Y, then Z order around the particle's position.
            poseStack.rotateDegrees(Axis.XP, particle.xRot);
            poseStack.rotateDegrees(Axis.YP, particle.yRot);
            poseStack.rotateDegrees(Axis.ZP, particle.zRot);
            poseStack.scale(particle.scale, particle.scale, particle.scale);
            // This shift happens after scaling, so it moves back by half of the scaled model and
            // puts the model's centre on the particle position.
            poseStack.translate(-0.5D, -0.5D, -0.5D);
            // Full-bright light
            particle.model.submitMultiLayer(poseStack, event.getSubmitNodeCollector(), 0xF000F0, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
    }

    /**
     * Identity comparison means particles from a previous world are dropped on the first spawn or
     * tick in a new one.
     */
    private static void ensureLevel(ClientLevel level) {
        if (activeLevel != level) {
            PARTICLES.clear();
            activeLevel = level;
        }
    }

    /**
     * Mutable simulation state for one piece; each previous field holds the value from before the
     * last tick for interpolation.
     */
    private static final class BurstParticle {

        private final BlockState state;
        private final float xRotSpeed;
        private final float yRotSpeed;
        private final float zRotSpeed;
        private final float scale;
        private final int lifetime;

        private Vec3 previousPosition;
        private Vec3 position;
        private Vec3 velocity;
        private float previousXRot;
        private float previousYRot;
        private float previousZRot;
        private float xRot;
        private float yRot;
        private float zRot;
        private int age;

        private BurstParticle(
                BlockState state,
                Vec3 position,
                Vec3 velocity,
                float xRot,
                float yRot,
                float zRot,
                float xRotSpeed,
                float yRotSpeed,
                float zRotSpeed,
                float scale,
                int lifetime
        ) {
            this.state = state;
            this.previousPosition = position;
            this.position = position;
            this.velocity = velocity;
            this.previousXRot = xRot;
            this.previousYRot = yRot;
            this.previousZRot = zRot;
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            this.xRotSpeed = xRotSpeed;
            this.yRotSpeed = yRotSpeed;
            this.zRotSpeed = zRotSpeed;
            this.scale = scale;
            this.lifetime = lifetime;
        }

        private void tick() {
            // The old values are saved before updating so snapshot can blend between the two
            // ticks.
            previousPosition = position;
            previousXRot = xRot;
            previousYRot = yRot;
            previousZRot = zRot;
            position = position.add(velocity);
            // Drag plus a little gravity
            velocity = new Vec3(velocity.x * 0.92D, velocity.y * 0.92D - 0.012D, velocity.z * 0.92D);
            // Angles are never wrapped to 0–360, so interpolation never jumps across the wrap
            // point.
            xRot += xRotSpeed;
            yRot += yRotSpeed;
            zRot += zRotSpeed;
            age++;
        }

        private boolean expired() {
            return age >= lifetime;
        }

        /**
         * partialTick 0 gives the previous tick's pose and 1 gives the current one.
         */
        private RenderParticle snapshot(BlockModelRenderState model, float partialTick) {
            return new RenderParticle(
                    new Vec3(
                            Mth.lerp(partialTick, previousPosition.x, position.x),
                            Mth.lerp(partialTick, previousPosition.y, position.y),
                            Mth.lerp(partialTick, previousPosition.z, position.z)
                    ),
                    Mth.lerp(partialTick, previousXRot, xRot),
                    Mth.lerp(partialTick, previousYRot, yRot),
                    Mth.lerp(partialTick, previousZRot, zRot),
                    scale,
                    model
            );
        }
    }

    /**
     * A fixed per-frame view of one particle, holding its resolved block model.
     */
    private record RenderParticle(
            Vec3 position,
            float xRot,
            float yRot,
            float zRot,
            float scale,
            BlockModelRenderState model
    ) {
    }
}
