/*
 * Client item model that draws the liquid surface inside an alcohol burner as a translucent quad
 * that tilts with how the holder moves and turns. update works out a tilt pose and bundles it with
 * the holding player, the display context and the lit flag, then hands it to a special-model
 * layer. LiquidRenderer then submits the surface and, for a lit burner held by a player, asks the
 * flame handler for a particle. Tilt state is kept per holder in a weak map and moves as a damped
 * spring each time a new frame time is seen.
 */
package com.zenralix.fansidea.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenralix.fansidea.handler.AlcoholBurnerFlameHandler;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.ModelRenderProperties;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public class AlcoholBurnerLiquidModel implements ItemModel {
    /**
     * Surface height in sixteenths of a block; drawSurface divides by 16, which places it at
     * 0.2625 blocks.
     */
    public static final float LIQUID_HEIGHT_PX = 4.2F;
    public static final float LIQUID_Y_OFFSET_PX = 0.0F;
    /**
     * Cap on both pitch and roll, for the target tilt and the simulated tilt alike.
     */
    public static final float MAX_TILT_DEGREES = 16.0F;
    /**
     * Degrees of tilt per block per tick of velocity: moving forward at 0.1 gives a target pitch
     * of -9.
     */
    private static final float MOVEMENT_TILT_GAIN = 90.0F;
    /**
     * Degrees of tilt per degree per tick of view turn; since the turn rate is capped at 30, the
     * view alone adds at most 7.5.
     */
    private static final float VIEW_TILT_GAIN = 0.25F;
    private static final float MAX_VIEW_TURN_DEGREES_PER_TICK = 30.0F;
    /**
     * 2.55 / 16 ≈ 0.159 blocks, so the quad spans about 0.319 blocks on each side.
     */
    private static final float HALF_WIDTH_PX = 2.55F;
    private static final Identifier LIQUID_TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/alcohol_liquid.png");
    private static final LiquidRenderer RENDERER = new LiquidRenderer();
    /**
     * Weak keys let the sway state disappear once nothing else references the holder entity.
     */
    private static final Map<LivingEntity, Sway> SWAY = new WeakHashMap<>();

    private final ModelRenderProperties properties;
    private final Matrix4fc transformation;

    private AlcoholBurnerLiquidModel(ModelRenderProperties properties, Matrix4fc transformation) {
        this.properties = properties;
        this.transformation = transformation;
    }

    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack item,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            @Nullable ClientLevel level,
            @Nullable ItemOwner owner,
            int seed
    ) {
        LivingEntity holder = owner == null ? null : owner.asLivingEntity();
        // Without a holder or a level there is nothing to sway from, so the liquid renders flat.
        LiquidPose pose = holder != null && level != null ? swayFor(holder, level) : new LiquidPose(0.0F, 0.0F);
        Player player = holder instanceof Player ? (Player)holder : null;
        LiquidRenderArgument argument = new LiquidRenderArgument(pose, player, displayContext, AlcoholBurnerItem.isLit(item));

        ItemStackRenderState.LayerRenderState layer = output.newLayer();
        layer.setLocalTransform(transformation);
        layer.setExtents(() -> new Vector3fc[]{new Vector3f(0.25F, 0.0F, 0.25F), new Vector3f(0.75F, 0.5F, 0.75F)});
        layer.setupSpecialModel(RENDERER, argument);
        this.properties.applyToLayer(layer, displayContext);
        // Marked as animated because the tilt can change between frames even when the stack
        // doesn't.
        output.setAnimated();
    }

    private static LiquidPose swayFor(LivingEntity holder, ClientLevel level) {
        // 液面倾斜只由宿主身体运动和视角转动驱动。
        Vec3 movement = holder.getDeltaMovement();
        float yawDegrees = holder.getYRot();
        float pitchDegrees = holder.getXRot();
        double yaw = Math.toRadians(yawDegrees);
        // Projects the horizontal velocity onto the facing direction (-sin yaw, cos yaw) and its
        // perpendicular (cos yaw, sin yaw). At yaw 0, moving +Z at 0.2 gives forward 0.2 and a
        // target pitch of -18, which is clamped to -16.
        float forward = (float)(-movement.x * Math.sin(yaw) + movement.z * Math.cos(yaw));
        float right = (float)(movement.x * Math.cos(yaw) + movement.z * Math.sin(yaw));
        // Adding the partial tick gives a time that advances every frame, not only every tick.
        float time = level.getGameTime() + Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
        Sway sway = SWAY.computeIfAbsent(holder, ignored -> new Sway(time, yawDegrees, pitchDegrees));
        float elapsed = time - sway.lastTime;
        // Time running backwards means the stored state no longer fits, so the state resets and
        // the liquid goes flat.
        if (elapsed < 0.0F) {
            sway.lastTime = time;
            sway.lastYaw = yawDegrees;
            sway.lastViewPitch = pitchDegrees;
            sway.rollVelocity = 0.0F;
            sway.pitchVelocity = 0.0F;
            sway.roll = 0.0F;
            sway.pitch = 0.0F;
            return new LiquidPose(0.0F, 0.0F);
        }
        // The same time seen again, as in a second render of one frame, returns the stored pose
        // without stepping the spring twice.
        if (elapsed == 0.0F) {
            return new LiquidPose(sway.pitch, sway.roll);
        }

        // Steps are capped at two ticks so that a long gap can't blow up the spring, and after
        // such a gap the view rates drop to zero. wrapDegrees counts a turn from 179 to -179 as 2
        // degrees, not -358.
        float dt = Math.min(2.0F, elapsed);
        float yawRate = elapsed > 2.0F ? 0.0F : Mth.clamp(Mth.wrapDegrees(yawDegrees - sway.lastYaw) / dt, -MAX_VIEW_TURN_DEGREES_PER_TICK, MAX_VIEW_TURN_DEGREES_PER_TICK);
        float pitchRate = elapsed > 2.0F ? 0.0F : Mth.clamp((pitchDegrees - sway.lastViewPitch) / dt, -MAX_VIEW_TURN_DEGREES_PER_TICK, MAX_VIEW_TURN_DEGREES_PER_TICK);
        float desiredPitch = clamp(-forward * MOVEMENT_TILT_GAIN - pitchRate * VIEW_TILT_GAIN);
        float desiredRoll = clamp(right * MOVEMENT_TILT_GAIN - yawRate * VIEW_TILT_GAIN);
        sway.lastTime = time;
        sway.lastYaw = yawDegrees;
        sway.lastViewPitch = pitchDegrees;
        // The velocity gains 0.28 × error × dt and then decays by 0.66^dt. Starting from rest with
        // a target of -16 and dt 1, the velocity becomes about -2.96 and the pitch moves to about
        // -2.96.
        sway.pitchVelocity = (sway.pitchVelocity + (desiredPitch - sway.pitch) * 0.28F * dt) * (float)Math.pow(0.66F, dt);
        sway.rollVelocity = (sway.rollVelocity + (desiredRoll - sway.roll) * 0.28F * dt) * (float)Math.pow(0.66F, dt);
        // Clamped after integration, so overshoot never pushes the drawn tilt past 16 degrees.
        sway.pitch = clamp(sway.pitch + sway.pitchVelocity * dt);
        sway.roll = clamp(sway.roll + sway.rollVelocity * dt);
        return new LiquidPose(sway.pitch, sway.roll);
    }

    private static float clamp(float degrees) {
        return Math.max(-MAX_TILT_DEGREES, Math.min(MAX_TILT_DEGREES, degrees));
    }

    /**
     * Draws the surface for a given pitch and roll without the sway simulation, using the liquid
     * texture with translucent entity rendering.
     */
    public static void submitSurface(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, float pitch, float roll) {
        LiquidPose liquid = new LiquidPose(pitch, roll);
        collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(LIQUID_TEXTURE), (pose, buffer) -> LiquidRenderer.drawSurface(pose, buffer, liquid, lightCoords));
    }

    /**
     * The base model named in the single field is marked as a dependency so that it is resolved
     * before bake, which takes its render properties from the base's top texture slots.
     */
    public record Unbaked(Identifier base) implements ItemModel.Unbaked {
        public static final MapCodec<AlcoholBurnerLiquidModel.Unbaked> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(Identifier.CODEC.fieldOf("base").forGetter(AlcoholBurnerLiquidModel.Unbaked::base)).apply(instance, AlcoholBurnerLiquidModel.Unbaked::new));

        @Override
        public MapCodec<AlcoholBurnerLiquidModel.Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public void resolveDependencies(ResolvableModel.Resolver resolver) {
            resolver.markDependency(this.base);
        }

        @Override
        public ItemModel bake(ItemModel.BakingContext context, Matrix4fc transformation) {
            ResolvedModel model = context.blockModelBaker().getModel(this.base);
            TextureSlots slots = model.getTopTextureSlots();
            return new AlcoholBurnerLiquidModel(ModelRenderProperties.fromResolvedModel(context.blockModelBaker(), model, slots), transformation);
        }
    }

    /**
     * Per-holder spring state in degrees, plus the time, yaw and view pitch of the last step,
     * which are used to compute the elapsed time and the turn rates.
     */
    private static class Sway {
        float pitch;
        float roll;
        float pitchVelocity;
        float rollVelocity;
        float lastTime;
        float lastYaw;
        float lastViewPitch;

        Sway(float time, float yaw, float viewPitch) {
            this.lastTime = time;
            this.lastYaw = yaw;
            this.lastViewPitch = viewPitch;
        }
    }

    private record LiquidPose(float pitch, float roll) {
    }

    private record LiquidRenderArgument(LiquidPose liquid, @Nullable Player player, ItemDisplayContext displayContext, boolean lit) {
    }

    private static class LiquidRenderer implements SpecialModelRenderer<LiquidRenderArgument> {
        @Override
        public @Nullable LiquidRenderArgument extractArgument(ItemStack stack) {
            return null;
        }

        @Override
        public void submit(
                @Nullable LiquidRenderArgument argument,
                PoseStack poseStack,
                SubmitNodeCollector collector,
                int lightCoords,
                int overlayCoords,
                boolean hasFoil,
                int outlineColor
        ) {
            if (argument == null) {
                return;
            }
            AlcoholBurnerLiquidModel.submitSurface(poseStack, collector, lightCoords, argument.liquid.pitch, argument.liquid.roll);
            // The particle needs a player, so a lit burner held by a non-player emits nothing
            // here.
            if (argument.lit && argument.player != null) {
                AlcoholBurnerFlameHandler.emitThirdPersonParticle(argument.player, argument.displayContext, poseStack);
            }
        }

        private static void drawSurface(PoseStack.Pose pose, VertexConsumer buffer, LiquidPose liquid, int lightCoords) {
            float radius = HALF_WIDTH_PX / 16.0F;
            float center = 0.5F;
            float y = (LIQUID_Y_OFFSET_PX + LIQUID_HEIGHT_PX) / 16.0F;
            // Tangents turn angles into slopes: at 16 degrees the slope is about 0.287, which
            // raises one edge and lowers the other by about 0.046 blocks around the centre height.
            float pitch = (float)Math.tan(Math.toRadians(liquid.pitch));
            float roll = (float)Math.tan(Math.toRadians(liquid.roll));
            // Roll raises the +X edge and pitch raises the +Z edge; the UVs stretch the whole
            // texture once across the quad.
            vertex(pose, buffer, center - radius, y - radius * roll - radius * pitch, center - radius, 0.0F, 0.0F, lightCoords);
            vertex(pose, buffer, center - radius, y - radius * roll + radius * pitch, center + radius, 0.0F, 1.0F, lightCoords);
            vertex(pose, buffer, center + radius, y + radius * roll + radius * pitch, center + radius, 1.0F, 1.0F, lightCoords);
            vertex(pose, buffer, center + radius, y + radius * roll - radius * pitch, center - radius, 1.0F, 0.0F, lightCoords);
        }

        /**
         * The normal stays straight up whatever the tilt.
         */
        private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, float x, float y, float z, float u, float v, int lightCoords) {
            buffer.addVertex(pose, x, y, z)
                    .setColor(0xA080DFFF)
                    .setUv(u, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(lightCoords)
                    .setNormal(pose, 0.0F, 1.0F, 0.0F);
        }

        /**
         * Matches the extents that update sets on the layer.
         */
        public void getExtents(Consumer<Vector3fc> output) {
            output.accept(new Vector3f(0.25F, 0.0F, 0.25F));
            output.accept(new Vector3f(0.75F, 0.5F, 0.75F));
        }
    }
}
