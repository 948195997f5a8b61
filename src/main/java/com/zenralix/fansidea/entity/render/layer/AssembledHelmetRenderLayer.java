/*
 * Draws an assembled helmet's chains around the wearer's head, in third person through submit and
 * in first person through submitFirstPerson. Both paths advance a per-entity spin animation kept
 * in one shared weak map; third person reads the angles back from the render state. submitAssembly
 * walks each HelmetDirection and draws up to 128 extension items stepping outward, then a terminal
 * made of a standalone frame model and the carried item spun by those angles. An UP chain that
 * holds a nested helmet is drawn as armor and recursed into, to a depth of 16. Without the
 * standalone model or the nested-armor renderer, the frame or the nested armor is skipped.
 */
package com.zenralix.fansidea.entity.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetChain;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetGeometry;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetNesting;
import com.zenralix.fansidea.gameplay.assembledhelmet.HelmetDirection;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.client.resources.model.cuboid.ItemTransform;
import net.minecraft.client.resources.model.geometry.ItemQuads;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

public class AssembledHelmetRenderLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    /**
     * Both submitAssembly and submitNestedHelmet check this bound, and each nesting adds one, so
     * depths 0 to 15 draw: at most 16 assemblies.
     */
    private static final int MAX_ASSEMBLED_HELMET_DEPTH = 16;
    /**
     * Cap per chain; a longer chain draws its first 128 extensions and no terminal.
     */
    private static final int MAX_RENDERED_EXTENSIONS = 128;
    private static final float EXTENSION_SCALE = 0.65F;
    private static final float FINAL_FRAME_SCALE = 0.65F;
    private static final float TERMINAL_ITEM_SCALE = 0.65F;
    /**
     * Extra distance along the chain between the frame and the carried item.
     */
    private static final double TERMINAL_ITEM_OUTWARD_OFFSET = 0.22D;
    /**
     * Public offset applied in submitFirstPerson before the 180-degree roll.
     */
    public static final double FIRST_PERSON_OFFSET_X = 0.0D;
    public static final double FIRST_PERSON_OFFSET_Y = -0.05D;
    public static final double FIRST_PERSON_OFFSET_Z = 0.0D;

    /**
     * Movement lengths below this count as standing still, so the spin slows toward zero.
     */
    private static final double STOPPED_SPEED_THRESHOLD = 0.01D;
    /**
     * Speed that gives a multiplier of 1; e.g. a speed of 0.5 gives 0.5 / 0.25 = 2, the maximum.
     */
    private static final double REFERENCE_LINEAR_SPEED = 0.25D;
    private static final double MAX_SPEED_MULTIPLIER = 2.0D;
    /**
     * Time constant in ticks for velocity easing: after 6 ticks about 63% of the gap to the target
     * is closed.
     */
    private static final double ANGULAR_RESPONSE_TICKS = 6.0D;
    /**
     * Updates more than 5 ticks apart, or not moving forward in time, do not integrate, so a pause
     * causes no jump.
     */
    private static final double MAX_CONTINUOUS_UPDATE_GAP = 5.0D;
    private static final double ANGULAR_STOP_THRESHOLD = 0.01D;

    /**
     * Base spin rates in degrees per tick at multiplier 1; the axes differ, so the tumble does not
     * repeat in a simple pattern.
     */
    private static final double X_ROTATION_PER_TICK = 6.0D;
    private static final double Y_ROTATION_PER_TICK = 9.0D;
    private static final double Z_ROTATION_PER_TICK = 12.0D;

    // The final frame is loaded as a standalone model.
    private static final Identifier FINAL_FRAME_MODEL_ID = Identifier.fromNamespaceAndPath(
            "tanglanfansidea",
            "item/helmet_extension_final_frame"
    );
    /**
     * The key is named by the model identifier's string form.
     */
    private static final StandaloneModelKey<FinalFrameModel> FINAL_FRAME_MODEL =
            new StandaloneModelKey<>(FINAL_FRAME_MODEL_ID::toString);

    private static final ContextKey<SpinAngles> TERMINAL_SPIN_ANGLES = new ContextKey<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "assembled_helmet_terminal_spin")
    );
    /**
     * Weak keys let an entry go once nothing else holds the entity; entries are also removed when
     * the helmet is not worn. Third-person and first-person paths share this map, so a second
     * update at the same render time sees zero elapsed ticks and leaves the angles as they are.
     */
    private static final Map<LivingEntity, SpinAnimation> SPIN_ANIMATIONS = new WeakHashMap<>();
    /**
     * One shared state is handed to the equipment renderer for every nested helmet; this class
     * never changes it.
     */
    private static final HumanoidRenderState NESTED_HELMET_STATE = new HumanoidRenderState();

    /**
     * Both stay null until configureNestedHelmetRendering runs; while null, nested helmet armor is
     * skipped but nested chains are still drawn.
     */
    private static EquipmentLayerRenderer equipmentRenderer;
    private static HumanoidModel<HumanoidRenderState> nestedHelmetModel;

    private final ItemModelResolver itemModelResolver;

    public AssembledHelmetRenderLayer(RenderLayerParent<S, M> renderer, ItemModelResolver itemModelResolver) {
        super(renderer);
        this.itemModelResolver = itemModelResolver;
    }

    /**
     * Bakes the frame's top geometry with identity rotation and keeps only its FIXED display
     * transform, which submitFinalFrame applies.
     */
    public static void registerStandaloneModel(ModelEvent.RegisterStandalone event) {
        event.register(FINAL_FRAME_MODEL, new SimpleUnbakedStandaloneModel<>(
                FINAL_FRAME_MODEL_ID,
                (model, baker, inheritedDependencies) ->
                        new FinalFrameModel(
                                model.bakeTopGeometry(model.getTopTextureSlots(), baker, BlockModelRotation.IDENTITY),
                                model.getTopTransforms().getTransform(ItemDisplayContext.FIXED)
                        )
        ));
    }

    public static void configureNestedHelmetRendering(EquipmentLayerRenderer layerRenderer, EntityModelSet modelSet) {
        equipmentRenderer = layerRenderer;
        // A humanoid model built from the player armor head layer, used only to draw nested
        // helmets.
        nestedHelmetModel = new HumanoidModel<>(modelSet.bakeLayer(ModelLayers.PLAYER_ARMOR.head()));
    }

    /** Stores the current terminal spin angles for third-person rendering. */
    public static void extractRenderState(LivingEntity livingEntity, LivingEntityRenderState state) {
        ItemStack helmet = livingEntity.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof AssembledHelmetItem)) {
            // Removing the entry resets the spin, so putting the helmet back on starts again from
            // zero angles and velocity.
            SPIN_ANIMATIONS.remove(livingEntity);
            state.setRenderData(TERMINAL_SPIN_ANGLES, null);
            return;
        }
        state.setRenderData(TERMINAL_SPIN_ANGLES, updateSpinAnimation(livingEntity, state.partialTick));
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight,
            S renderState,
            float yRot,
            float xRot
    ) {
        // Reads the helmet from the render state, not from the entity, so it draws what was
        // extracted.
        ItemStack helmet = renderState.headEquipment;
        if (!(helmet.getItem() instanceof AssembledHelmetItem)) {
            return;
        }

        SpinAngles spinAngles = renderState.getRenderData(TERMINAL_SPIN_ANGLES);
        ModelPart head = this.getParentModel().head;
        poseStack.pushPose();
        head.translateAndRotate(poseStack);
        // Starts at depth 0; with no stored angles the terminals are drawn unspun.
        submitAssembly(
                helmet,
                spinAngles == null ? SpinAngles.ZERO : spinAngles,
                0,
                poseStack,
                collector,
                packedLight,
                renderState.outlineColor,
                this.itemModelResolver
        );
        poseStack.popPose();
    }

    /** Renders the wearer's assembly in first person. */
    public static void submitFirstPerson(
            LivingEntity livingEntity,
            float partialTick,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight
    ) {
        ItemStack helmet = livingEntity.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof AssembledHelmetItem)) {
            SPIN_ANIMATIONS.remove(livingEntity);
            return;
        }

        poseStack.pushPose();
        // The offset comes first and the roll after it, so the offset is in the unrotated frame.
        poseStack.translate(FIRST_PERSON_OFFSET_X, FIRST_PERSON_OFFSET_Y, FIRST_PERSON_OFFSET_Z);
        // Turn the assembly upright for the first-person view.
        poseStack.rotateDegrees(Axis.ZP, 180.0F);
        // Outline color 0 is passed, and the resolver is fetched from the client because this
        // static path has no layer instance.
        submitAssembly(
                helmet,
                updateSpinAnimation(livingEntity, partialTick),
                0,
                poseStack,
                collector,
                packedLight,
                0,
                Minecraft.getInstance().getItemModelResolver()
        );
        poseStack.popPose();
    }

    private static void submitAssembly(
            ItemStack assemblyStack,
            SpinAngles spinAngles,
            int nestedDepth,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight,
            int outlineColor,
            ItemModelResolver resolver
    ) {
        // The depth and extension bounds limit the render work for deep or long chains.
        if (nestedDepth >= MAX_ASSEMBLED_HELMET_DEPTH) {
            return;
        }

        AssembledHelmetAssembly assembly = AssembledHelmetItem.getAssembly(assemblyStack);
        // Resolved once per call and reused for every extension of every chain in this assembly.
        ItemStackRenderState extensionItem = resolveItem(
                resolver,
                ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get().getDefaultInstance()
        );

        for (HelmetDirection direction : HelmetDirection.values()) {
            AssembledHelmetChain chain = assembly.get(direction);
            // A nested helmet on the UP chain takes the place of that chain's extensions and
            // terminal.
            if (direction == HelmetDirection.UP && AssembledHelmetNesting.isNestedHelmet(chain)) {
                submitNestedHelmet(
                        chain.terminalStack(),
                        spinAngles,
                        nestedDepth + 1,
                        poseStack,
                        collector,
                        packedLight,
                        outlineColor,
                        resolver
                );
                continue;
            }

            long visibleExtensions = Math.min(chain.extensionCount(), MAX_RENDERED_EXTENSIONS);
            // Each extension gets its own push/pop, so extensionDistance(index) is measured from
            // the head, not from the last extension.
            for (long index = 0L; index < visibleExtensions; index++) {
                poseStack.pushPose();
                applyDirection(poseStack, direction, AssembledHelmetGeometry.extensionDistance(index));
                alignExtension(poseStack, direction);
                // Turn the flat item model onto its diagonal.
                poseStack.rotateDegrees(Axis.ZP, -45.0F);
                poseStack.scale(EXTENSION_SCALE, EXTENSION_SCALE, EXTENSION_SCALE);
                extensionItem.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, outlineColor);
                poseStack.popPose();
            }

            // A terminal beyond the rendered-extension cap is hidden together with the truncated chain.
            if (chain.hasTerminal() && chain.extensionCount() <= MAX_RENDERED_EXTENSIONS) {
                submitTerminal(
                        chain.terminalStack(),
                        direction,
                        chain.extensionCount(),
                        spinAngles,
                        poseStack,
                        collector,
                        packedLight,
                        outlineColor,
                        resolver
                );
            }
        }
    }

    private static void submitNestedHelmet(
            ItemStack nestedHelmet,
            SpinAngles spinAngles,
            int nestedDepth,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight,
            int outlineColor,
            ItemModelResolver resolver
    ) {
        // The caller already added one to the depth, so this check ends the recursion at the cap.
        if (nestedDepth >= MAX_ASSEMBLED_HELMET_DEPTH) {
            return;
        }

        // The downward shift also applies to the nested helmet's own chains, because
        // submitAssembly runs inside this push.
        poseStack.pushPose();
        // Lower the nested helmet before rendering its humanoid armor layer.
        poseStack.translate(0.0D, -0.5D, 0.0D);
        Equippable equippable = nestedHelmet.get(DataComponents.EQUIPPABLE);
        // A helmet with no equippable component or asset id draws no armor, but its chains are
        // still drawn.
        if (equipmentRenderer != null && nestedHelmetModel != null
                && equippable != null && equippable.assetId().isPresent()) {
            equipmentRenderer.renderLayers(
                    EquipmentClientInfo.LayerType.HUMANOID,
                    equippable.assetId().get(),
                    nestedHelmetModel,
                    NESTED_HELMET_STATE,
                    nestedHelmet,
                    poseStack,
                    collector,
                    packedLight,
                    outlineColor
            );
        }
        // Same depth, not depth + 1, because the depth was already raised by the caller.
        submitAssembly(
                nestedHelmet,
                spinAngles,
                nestedDepth,
                poseStack,
                collector,
                packedLight,
                outlineColor,
                resolver
        );
        poseStack.popPose();
    }

    /**
     * Moves to terminalDistance along the chain, draws the frame in an inner push so its
     * orientation does not carry over, then moves the item further out, orients it, spins it and
     * scales it.
     */
    private static void submitTerminal(
            ItemStack terminal,
            HelmetDirection direction,
            long extensionCount,
            SpinAngles spinAngles,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight,
            int outlineColor,
            ItemModelResolver resolver
    ) {
        poseStack.pushPose();
        applyDirection(poseStack, direction, AssembledHelmetGeometry.terminalDistance(extensionCount));

        // Draw the final frame in the terminal orientation.
        poseStack.pushPose();
        applyTerminalOrientation(poseStack, direction);
        submitFinalFrame(poseStack, collector, packedLight, outlineColor);
        poseStack.popPose();

        // Place the carried item slightly further outward and spin it.
        translateTerminalOutward(poseStack, direction, TERMINAL_ITEM_OUTWARD_OFFSET);
        applyTerminalOrientation(poseStack, direction);
        // Spins apply on local axes in X, Y, Z order after the terminal orientation, so the item
        // tumbles in the chain's outward frame.
        poseStack.rotateDegrees(Axis.XP, spinAngles.x);
        poseStack.rotateDegrees(Axis.YP, spinAngles.y);
        poseStack.rotateDegrees(Axis.ZP, spinAngles.z);
        poseStack.scale(TERMINAL_ITEM_SCALE, TERMINAL_ITEM_SCALE, TERMINAL_ITEM_SCALE);
        resolveItem(resolver, terminal)
                .submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, outlineColor);
        poseStack.popPose();
    }

    private static void submitFinalFrame(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int packedLight,
            int outlineColor
    ) {
        // Null when the standalone model is not available, in which case only the carried item is
        // drawn.
        FinalFrameModel model = Minecraft.getInstance().getModelManager().getStandaloneModel(FINAL_FRAME_MODEL);
        if (model == null) {
            return;
        }

        poseStack.pushPose();
        poseStack.scale(FINAL_FRAME_SCALE, FINAL_FRAME_SCALE, FINAL_FRAME_SCALE);
        // The 0.65 scale applies first and the model's FIXED transform after it, with the
        // right-hand setting.
        model.fixedTransform().apply(false, poseStack.last());
        // Submits the baked quads directly with no tints and no foil, so no item stack is
        // involved.
        collector.submitItem(
                poseStack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                outlineColor,
                ItemStackRenderState.LayerRenderState.EMPTY_TINTS,
                ItemQuads.split(model.quads().getAll()),
                ItemStackRenderState.FoilType.NONE
        );
        poseStack.popPose();
    }

    private static ItemStackRenderState resolveItem(ItemModelResolver resolver, ItemStack stack) {
        // A fresh render state per call; the seed comes from the item and its components.
        ItemStackRenderState renderState = new ItemStackRenderState();
        resolver.updateForTopItem(
                renderState,
                stack,
                ItemDisplayContext.FIXED,
                Minecraft.getInstance().level,
                null,
                ItemStack.hashItemAndComponents(stack)
        );
        return renderState;
    }

    private static SpinAngles updateSpinAnimation(LivingEntity livingEntity, float partialTick) {
        // Render time in ticks, e.g. tickCount 100 and partialTick 0.25 give 100.25.
        double renderTime = livingEntity.tickCount + partialTick;
        SpinAnimation animation =
                SPIN_ANIMATIONS.computeIfAbsent(livingEntity, ignored -> new SpinAnimation(renderTime));
        animation.update(renderTime, livingEntity.getDeltaMovement().length());
        return animation.angles();
    }

    /**
     * localZ is the outward distance. FRONT goes to -Z, BACK to +Z, LEFT to +X, RIGHT to -X, all
     * at the shared height; UP goes to -localZ - 0.25 on Y, e.g. 0.5 gives -0.75.
     */
    private static void applyDirection(PoseStack poseStack, HelmetDirection direction, double localZ) {
        // Cardinal chains meet the head at one shared height.
        double cardinalY = -0.35D;
        switch (direction) {
            case FRONT -> poseStack.translate(0.0D, cardinalY, -localZ);
            case BACK -> poseStack.translate(0.0D, cardinalY, localZ);
            case LEFT -> poseStack.translate(localZ, cardinalY, 0.0D);
            case RIGHT -> poseStack.translate(-localZ, cardinalY, 0.0D);
            // Nested helmets return earlier in submitAssembly and never use this path.
            case UP -> poseStack.translate(0.0D, -localZ - 0.25D, 0.0D);
        }
    }

    /**
     * Turns the extension item to lie along its chain before the diagonal roll and scale in
     * submitAssembly.
     */
    private static void alignExtension(PoseStack poseStack, HelmetDirection direction) {
        switch (direction) {
            case FRONT, BACK -> poseStack.rotateDegrees(Axis.XP, 90.0F);
            case LEFT -> {
                poseStack.rotateDegrees(Axis.ZP, -90.0F);
                poseStack.rotateDegrees(Axis.YP, -90.0F);
            }
            case RIGHT -> {
                poseStack.rotateDegrees(Axis.ZP, 90.0F);
                poseStack.rotateDegrees(Axis.YP, -90.0F);
            }
            case UP -> {
                // The vertical chain needs no rotation.
            }
        }
    }

    private static void alignTerminalOutward(PoseStack poseStack, HelmetDirection direction) {
        // Rotates the local +Y axis to point outward along the chain.
        switch (direction) {
            case FRONT -> poseStack.rotateDegrees(Axis.XP, -90.0F);
            case BACK -> poseStack.rotateDegrees(Axis.XP, 90.0F);
            case LEFT -> {
                poseStack.rotateDegrees(Axis.ZP, -90.0F);
                poseStack.rotateDegrees(Axis.YP, -90.0F);
            }
            case RIGHT -> {
                poseStack.rotateDegrees(Axis.ZP, 90.0F);
                poseStack.rotateDegrees(Axis.YP, -90.0F);
            }
            case UP -> poseStack.rotateDegrees(Axis.XP, 180.0F);
        }
    }

    private static void applyTerminalOrientation(PoseStack poseStack, HelmetDirection direction) {
        // Direction aligns the local +Y axis outward. The final diagonal is then applied
        // in this shared outward-facing coordinate system.
        alignTerminalOutward(poseStack, direction);
        poseStack.rotateDegrees(Axis.ZP, -45.0F);
    }

    /**
     * Uses the same direction signs as applyDirection but adds no height, so it only pushes
     * further along the chain.
     */
    private static void translateTerminalOutward(PoseStack poseStack, HelmetDirection direction, double distance) {
        switch (direction) {
            case FRONT -> poseStack.translate(0.0D, 0.0D, -distance);
            case BACK -> poseStack.translate(0.0D, 0.0D, distance);
            case LEFT -> poseStack.translate(distance, 0.0D, 0.0D);
            case RIGHT -> poseStack.translate(-distance, 0.0D, 0.0D);
            case UP -> poseStack.translate(0.0D, -distance, 0.0D);
        }
    }

    /**
     * Maps any angle into [0, 360), e.g. -30 becomes 330 and 725 becomes 5.
     */
    private static double wrapDegrees(double degrees) {
        degrees %= 360.0D;
        if (degrees < 0.0D) {
            degrees += 360.0D;
        }
        return degrees;
    }

    /**
     * Per-entity spin state: angles in degrees and angular velocities in degrees per tick,
     * advanced only by update.
     */
    private static final class SpinAnimation {
        private double lastUpdateTime;
        private double xAngle;
        private double yAngle;
        private double zAngle;
        private double xVelocity;
        private double yVelocity;
        private double zVelocity;

        private SpinAnimation(double renderTime) {
            this.lastUpdateTime = renderTime;
        }

        private void update(double renderTime, double linearSpeed) {
            double elapsedTicks = renderTime - this.lastUpdateTime;
            // The timestamp is stored before the gap check, so after a skipped gap the next update
            // measures from now.
            this.lastUpdateTime = renderTime;
            if (elapsedTicks <= 0.0D || elapsedTicks > MAX_CONTINUOUS_UPDATE_GAP) {
                return;
            }

            // E.g. speed 0.1 gives a multiplier of 0.4, so the targets become 2.4, 3.6 and 4.8
            // degrees per tick.
            double effectiveSpeed = linearSpeed < STOPPED_SPEED_THRESHOLD ? 0.0D : linearSpeed;
            double speedMultiplier = Mth.clamp(
                    effectiveSpeed / REFERENCE_LINEAR_SPEED,
                    0.0D,
                    MAX_SPEED_MULTIPLIER
            );

            // Exponential easing toward the target velocities, based on elapsed ticks.
            double response = 1.0D - Math.exp(-elapsedTicks / ANGULAR_RESPONSE_TICKS);
            this.xVelocity = Mth.lerp(response, this.xVelocity, X_ROTATION_PER_TICK * speedMultiplier);
            this.yVelocity = Mth.lerp(response, this.yVelocity, Y_ROTATION_PER_TICK * speedMultiplier);
            this.zVelocity = Mth.lerp(response, this.zVelocity, Z_ROTATION_PER_TICK * speedMultiplier);

            // When stationary, the easing only shrinks the velocities and never reaches zero, so
            // values below 0.01 are snapped to zero.
            if (speedMultiplier == 0.0D) {
                this.xVelocity = stopSmallVelocity(this.xVelocity);
                this.yVelocity = stopSmallVelocity(this.yVelocity);
                this.zVelocity = stopSmallVelocity(this.zVelocity);
            }
            // Integrates over the elapsed ticks and wraps the result, so the angles stay within
            // [0, 360).
            this.xAngle = wrapDegrees(this.xAngle + this.xVelocity * elapsedTicks);
            this.yAngle = wrapDegrees(this.yAngle + this.yVelocity * elapsedTicks);
            this.zAngle = wrapDegrees(this.zAngle + this.zVelocity * elapsedTicks);
        }

        private SpinAngles angles() {
            return new SpinAngles((float) this.xAngle, (float) this.yAngle, (float) this.zAngle);
        }

        private static double stopSmallVelocity(double velocity) {
            return Math.abs(velocity) < ANGULAR_STOP_THRESHOLD ? 0.0D : velocity;
        }
    }

    /**
     * Angles in degrees; ZERO stands in when no angles were extracted.
     */
    private record SpinAngles(float x, float y, float z) {
        private static final SpinAngles ZERO = new SpinAngles(0.0F, 0.0F, 0.0F);
    }

    /** Baked quads and fixed display transform of the final frame model. */
    private record FinalFrameModel(QuadCollection quads, ItemTransform fixedTransform) {
    }
}
