// Plain stand-in for the host's net.minecraft.advancements.Advancement, for building and running this mod here; not the host's code.
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/**
 * Holds an advancement's optional parent id, optional display, criteria and requirements, filled
 * in through the nested Builder, which can also register the result; unlike the game's record,
 * this stub keeps no rewards.
 */
public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements) {
    public static class Builder {
        private Identifier parent;
        private DisplayInfo display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements requirements;

        public static Builder advancement() { return new Builder(); }

        public Builder parent(AdvancementHolder parent) { this.parent = parent.id(); return this; }

        public Builder display(ItemLike icon, Component title, Component description, AdvancementType type,
                               boolean showToast, boolean announceChat, boolean hidden) {
            this.display = new DisplayInfo(icon, title, description, Optional.empty(), type, showToast, announceChat, hidden);
            return this;
        }

        public Builder rootDisplay(ItemLike icon, Component title, Component description, Identifier background, AdvancementType type,
                                   boolean showToast, boolean announceChat, boolean hidden) {
            this.display = new DisplayInfo(icon, title, description, Optional.of(background), type, showToast, announceChat, hidden);
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.putIfAbsent(name, criterion) != null) throw new IllegalArgumentException("Duplicate criterion " + name);
            return this;
        }

        /** Fixes the requirements over the criteria added so far. */
        public Builder requirements(AdvancementRequirements.Strategy strategy) { this.requirements = strategy.create(criteria.keySet()); return this; }

        public Advancement build() {
            AdvancementRequirements req = requirements != null ? requirements : AdvancementRequirements.Strategy.AND.create(criteria.keySet());
            return new Advancement(Optional.ofNullable(parent), Optional.ofNullable(display), Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), req);
        }

        /** Builds the advancement and registers it under the given id ("namespace:path"). */
        public AdvancementHolder save(BootstrapContext<Advancement> output, String id) {
            Advancement advancement = build();
            ResourceKey<Advancement> key = ResourceKey.create(Registries.ADVANCEMENT, Identifier.parse(id));
            output.register(key, advancement);
            return new AdvancementHolder(key.identifier(), advancement);
        }
    }
}
