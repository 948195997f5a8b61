package com.zenralix.fansidea.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.data.component.EntityFigureData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * {@link SpecialModelRenderer} that draws a fitted 3D view of the entity currently
 * embedded in the stack, or nothing for empty figures.
 *
 * <p>The real {@link Entity} and {@link EntityRenderState} are cached per stack data, so
 * a successful spawn/extract happens once per figure. The renderer then scales the
 * actual entity model to fit an item display box.</p>
 */
public class EntityFigureSpecialRenderer implements SpecialModelRenderer<
        EntityFigureSpecialRenderer.FigureArgument> {
    /**
     * Keyed by the figure data, so stacks with equal data share one entity and render state.
     * Entries stay until clearCache runs, and failed builds are never stored.
     */
    private static final Map<EntityFigureData, CachedFigure> CACHE = new HashMap<>();
    /**
     * Counts down from -1, so previews get the ids -1, -2, -3, and so on, and none repeats within
     * a run.
     */
    private static final AtomicInteger NEXT_SYNTHETIC_ID = new AtomicInteger(-1);

    /** Entities are scaled to fit this XZ footprint and this height. */
    private static final float BOX_WIDTH = 10.0f;
    private static final float BOX_HEIGHT = 10.0f;

    private record CachedFigure(Entity entity, FigureArgument argument) {
    }

    /** Pre-extracted render pose plus the source dimensions captured when the figure was cached. */
    public record FigureArgument(EntityRenderState state, float bbWidth, float bbHeight) {
    }

    @Override
    public void submit(
            @Nullable FigureArgument argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor
    ) {
        // Nothing to draw for empty or unresolved figures.
        if (argument == null || argument.state() == null) {
            return;
        }
        EntityRenderState state = argument.state();

        // Shrink entities larger than the model-space box to fit it; smaller ones keep their size.
        float width = Math.max(argument.bbWidth(), 0.0001f);
        float height = Math.max(argument.bbHeight(), 0.0001f);
        float scale = Math.min(1.0f, Math.min(BOX_WIDTH / width, BOX_HEIGHT / height));

        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        // Shift the entity center right, then yaw it slightly.
        poseStack.translate(0.5f, 0.0f, 0.0f);
        poseStack.rotateDegrees(Axis.YP, 30.0f);
        // Submit at the display origin with a default camera, using the item's light.
        state.lightCoords = lightCoords;
        // The state is the cached, shared instance, so the light written above persists in it;
        // every submit overwrites it with the current item light.
        Minecraft.getInstance().getEntityRenderDispatcher().submit(state, new CameraRenderState(), 0.0d, 0.0d, 0.0d, poseStack, submitNodeCollector);
        poseStack.popPose();
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // The box is centred on X and Z and rises from y 0. With the current constants, its
        // corners run from (-5, 0, -5) to (5, 10, 5).
        float halfX = BOX_WIDTH / 2.0f;
        float halfZ = BOX_WIDTH / 2.0f;
        output.accept(new Vector3f(-halfX, 0.0f, -halfZ));
        output.accept(new Vector3f(halfX, 0.0f, halfZ));
        output.accept(new Vector3f(-halfX, BOX_HEIGHT, -halfZ));
        output.accept(new Vector3f(halfX, BOX_HEIGHT, halfZ));
    }

    @Override
    public @Nullable FigureArgument extractArgument(ItemStack stack) {
        EntityFigureData data = stack.get(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get());
        if (data == null) {
            return null;
        }

        Minecraft minecraft = Minecraft.getInstance();
        Level level = minecraft.level;
        if (level == null) {
            // No client level yet; the figure is built on a later call.
            return null;
        }

        // Rebuild the entity and its render state the first time this figure is seen.
        CachedFigure cached = CACHE.get(data);
        // Nothing is stored on a failed rebuild or extraction, so the next call for the same data
        // tries again.
        if (cached == null) {
            Entity entity = rebuildEntity(data, level);
            if (entity == null) {
                return null;
            }
            EntityRenderState state = extractState(entity);
            if (state == null) {
                return null;
            }
            // Dimensions are read once here; later changes to the entity are not reflected in the
            // cached argument.
            cached = new CachedFigure(entity, new FigureArgument(state, entity.getBbWidth(), entity.getBbHeight()));
            CACHE.put(data, cached);
        }
        return cached.argument();
    }

    /** Drops all cached figures. */
    public static void clearCache() {
        CACHE.clear();
    }

    // ---- Internals ----

    @SuppressWarnings("unchecked")
    private static @Nullable EntityRenderState extractState(Entity entity) {
        try {
            // The unchecked cast lets any entity type use its renderer generically. A mismatch or
            // any other failure lands in the catch below.
            EntityRenderer<Entity, EntityRenderState> renderer =
                    (EntityRenderer<Entity, EntityRenderState>) Minecraft.getInstance()
                            .getEntityRenderDispatcher().getRenderer(entity);
            EntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(entity, state, 0.0f);
            // Strip name tags, score text and shadows, which don't belong in an item display.
            state.nameTag = null;
            state.scoreText = null;
            state.shadowPieces.clear();
            return state;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn(
                    "[EntityFigure] Failed to extract render state for {}: {}",
                    entity.getType(), t.toString());
            return null; // fall back to the empty stack figure
        }
    }

    private static @Nullable Entity rebuildEntity(EntityFigureData data, Level level) {
        try {
            ProblemReporter.Collector reporter = new ProblemReporter.Collector();
            // The entity is loaded from the stored NBT with the LOAD reason, including any
            // passengers.
            Entity entity = EntityType.loadEntityRecursive(
                    TagValueInput.create(reporter, level.registryAccess(), data.nbt()),
                    level,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    EntityProcessor.NOP
            );
            if (entity != null) {
                // Give the client-only preview a negative id so it stays apart from real entities.
                entity.setId(NEXT_SYNTHETIC_ID.getAndDecrement());
            }
            return entity;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn(
                    "[EntityFigure] Failed to rebuild entity {}: {}", data.type(), t.toString());
            return null;
        }
    }

    /** Codec-backed unbaked form that bakes a new renderer. */
    public record Unbaked() implements SpecialModelRenderer.Unbaked<FigureArgument> {
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(new Unbaked());

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public @Nullable EntityFigureSpecialRenderer bake(BakingContext context) {
            // Every bake creates a fresh instance, but the cache is static, so all instances share
            // built figures.
            return new EntityFigureSpecialRenderer();
        }
    }
}
