/*
 * Tracks flattening on a living entity as a map of source ids to effects, stored in the entity's
 * FLATTENING_STATE data attachment. set and clear rebuild the immutable FlatteningState and write
 * it back, removing the attachment once no source remains. sample interpolates each stored effect,
 * or only the camera-affecting ones for sampleForCamera, and merges them into one snapshot.
 */
package com.zenralix.fansidea.gameplay.flattening;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public final class EntityFlattening {
    /**
     * FlatteningEffect clamps target heights to this lower bound, so a sampled vertical scale
     * stays positive.
     */
    public static final float MIN_VERTICAL_SCALE = 0.01F;

    private EntityFlattening() {
    }

    public static void set(LivingEntity entity, Identifier sourceId, FlatteningEffect effect) {
        FlatteningState current = getState(entity);
        // Putting an effect under an existing source id replaces that effect rather than stacking
        // a second one.
        entity.setData(ZenraLixFansIdeaData.FLATTENING_STATE, current.with(sourceId, effect));
    }

    public static void clear(LivingEntity entity, Identifier sourceId) {
        FlatteningState current = getState(entity);
        FlatteningState updated = current.without(sourceId);
        // without returns the same instance when the id is absent, so this identity check skips
        // the write. An entity with no attachment gets a fresh empty state from getState and also
        // returns here.
        if (updated == current) {
            return;
        }

        // Removing the attachment rather than storing an empty map lets hasSource and sample take
        // their null path.
        if (updated.effects().isEmpty()) {
            entity.removeData(ZenraLixFansIdeaData.FLATTENING_STATE);
        } else {
            entity.setData(ZenraLixFansIdeaData.FLATTENING_STATE, updated);
        }
    }

    public static boolean hasSource(LivingEntity entity, Identifier sourceId) {
        FlatteningState state = entity.getExistingDataOrNull(ZenraLixFansIdeaData.FLATTENING_STATE);
        return state != null && state.effects().containsKey(sourceId);
    }

    public static FlatteningSnapshot sample(LivingEntity entity, float partialTick) {
        return sample(entity, partialTick, false);
    }

    public static FlatteningSnapshot sampleForCamera(LivingEntity entity, float partialTick) {
        return sample(entity, partialTick, true);
    }

    private static FlatteningSnapshot sample(LivingEntity entity, float partialTick, boolean cameraOnly) {
        FlatteningState state = entity.getExistingDataOrNull(ZenraLixFansIdeaData.FLATTENING_STATE);
        if (state == null || state.effects().isEmpty()) {
            return FlatteningSnapshot.IDENTITY;
        }

        float verticalScale = 1.0F;
        float horizontalScale = 1.0F;
        Map<Identifier, FlatteningEffect.Sample> sampledSources = new LinkedHashMap<>();
        long gameTick = entity.level().getGameTime();
        for (Map.Entry<Identifier, FlatteningEffect> entry : state.effects().entrySet()) {
            if (cameraOnly && !entry.getValue().affectsCamera()) {
                continue;
            }

            FlatteningEffect.Sample sample = entry.getValue().sample(gameTick, partialTick);
            sampledSources.put(entry.getKey(), sample);
            // The strongest effect wins on each axis: samples (0.5, 1.2) and (0.3, 1.1) merge to
            // 0.3 vertical and 1.2 horizontal. Starting from 1.0 is neutral because samples never
            // exceed 1 vertically or fall below 1 horizontally.
            verticalScale = Math.min(verticalScale, sample.verticalScale());
            horizontalScale = Math.max(horizontalScale, sample.horizontalScale());
        }

        if (sampledSources.isEmpty()) {
            return FlatteningSnapshot.IDENTITY;
        }
        return new FlatteningSnapshot(verticalScale, horizontalScale, sampledSources);
    }

    public static Identifier instanceSource(Identifier sourceType, UUID instanceId) {
        // Keeps the namespace and appends the UUID to the path, so type ns:squash becomes
        // ns:squash/ followed by the UUID, giving one id per instance.
        return Identifier.fromNamespaceAndPath(sourceType.getNamespace(), sourceType.getPath() + "/" + instanceId);
    }

    private static FlatteningState getState(LivingEntity entity) {
        FlatteningState state = entity.getExistingDataOrNull(ZenraLixFansIdeaData.FLATTENING_STATE);
        return state == null ? FlatteningState.empty() : state;
    }
}
