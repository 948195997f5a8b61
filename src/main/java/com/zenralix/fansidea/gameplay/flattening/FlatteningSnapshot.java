/*
 * Result of sampling an entity's flattening at one moment: the merged vertical and horizontal
 * scales plus each contributing source's own sample, held in an unmodifiable map copy.
 */
package com.zenralix.fansidea.gameplay.flattening;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public record FlatteningSnapshot(float verticalScale, float horizontalScale,
        Map<Identifier, FlatteningEffect.Sample> sources) {
    public static final FlatteningSnapshot IDENTITY = new FlatteningSnapshot(1.0F, 1.0F, Map.of());

    public FlatteningSnapshot {
        sources = Map.copyOf(sources);
    }

    public boolean isIdentity() {
        // Only the merged scales are compared, so a snapshot whose sources all still sit at 1.0
        // also counts as identity.
        return verticalScale == 1.0F && horizontalScale == 1.0F;
    }

    public FlatteningEffect.Sample source(Identifier sourceId) {
        return sources.getOrDefault(sourceId, FlatteningEffect.Sample.IDENTITY);
    }

    public FlatteningSnapshot without(Identifier sourceId) {
        if (!sources.containsKey(sourceId)) {
            return this;
        }

        // Recomputes the merge from the remaining samples with the same min-height, max-width rule
        // as EntityFlattening.sample, and falls back to IDENTITY when nothing is left.
        Map<Identifier, FlatteningEffect.Sample> remaining = new LinkedHashMap<>(sources);
        remaining.remove(sourceId);
        float vertical = 1.0F;
        float horizontal = 1.0F;
        for (FlatteningEffect.Sample sample : remaining.values()) {
            vertical = Math.min(vertical, sample.verticalScale());
            horizontal = Math.max(horizontal, sample.horizontalScale());
        }
        return remaining.isEmpty() ? IDENTITY : new FlatteningSnapshot(vertical, horizontal, remaining);
    }
}
