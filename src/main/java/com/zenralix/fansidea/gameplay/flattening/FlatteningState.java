/*
 * Immutable map of source ids to flattening effects that backs an entity's flattening data. with
 * and without return new states instead of editing in place.
 */
package com.zenralix.fansidea.gameplay.flattening;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public record FlatteningState(Map<Identifier, FlatteningEffect> effects) {
    private static final Codec<Map<Identifier, FlatteningEffect>> EFFECTS_CODEC =
            Codec.unboundedMap(Identifier.CODEC, FlatteningEffect.CODEC.codec());
    /**
     * FULL_CODEC round-trips every effect. CODEC writes only persistent effects under an effects
     * field, so non-persistent effects vanish after a save and load through it.
     */
    public static final Codec<FlatteningState> FULL_CODEC =
            EFFECTS_CODEC.xmap(FlatteningState::new, FlatteningState::effects);
    public static final MapCodec<FlatteningState> CODEC =
            EFFECTS_CODEC.xmap(FlatteningState::new, FlatteningState::persistentEffects)
                    .fieldOf("effects");

    public FlatteningState {
        // The map is an unmodifiable copy, so effects change only by building a new state through
        // with or without.
        effects = Map.copyOf(effects);
    }

    public static FlatteningState empty() {
        return new FlatteningState(Map.of());
    }

    public FlatteningState with(Identifier sourceId, FlatteningEffect effect) {
        Map<Identifier, FlatteningEffect> updated = new LinkedHashMap<>(this.effects);
        updated.put(sourceId, effect);
        return new FlatteningState(updated);
    }

    public FlatteningState without(Identifier sourceId) {
        // Returning this when the id is absent lets callers detect a no-op by reference
        // comparison, as EntityFlattening.clear does.
        if (!this.effects.containsKey(sourceId)) {
            return this;
        }

        Map<Identifier, FlatteningEffect> updated = new LinkedHashMap<>(this.effects);
        updated.remove(sourceId);
        return new FlatteningState(updated);
    }

    private Map<Identifier, FlatteningEffect> persistentEffects() {
        Map<Identifier, FlatteningEffect> persistent = new LinkedHashMap<>();
        this.effects.forEach((sourceId, effect) -> {
            if (effect.persistent()) {
                persistent.put(sourceId, effect);
            }
        });
        return persistent;
    }
}
