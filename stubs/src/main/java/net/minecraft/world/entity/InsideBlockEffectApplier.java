// Plain stand-in for the host's net.minecraft.world.entity.InsideBlockEffectApplier, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Collects the effects of the blocks an entity is inside, to apply them together. */
public interface InsideBlockEffectApplier {
    void apply(Consumer<Entity> effect);

    class StepBasedCollector implements InsideBlockEffectApplier {
        private final List<Consumer<Entity>> effects = new ArrayList<>();

        @Override public void apply(Consumer<Entity> effect) { effects.add(effect); }

        public void applyAndClear(Entity entity) {
            for (Consumer<Entity> effect : effects) effect.accept(entity);
            effects.clear();
        }
    }
}
