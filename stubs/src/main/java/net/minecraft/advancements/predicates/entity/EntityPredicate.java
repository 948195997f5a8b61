// Plain stand-in for the host's net.minecraft.advancements.predicates.entity.EntityPredicate, for building and running this mod here; not the host's code.
package net.minecraft.advancements.predicates.entity;

import java.util.Optional;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.entity.EntityType;

/** Matches an entity by type and, optionally, by what it rides. */
public record EntityPredicate(Optional<EntityType<?>> type, Optional<EntityPredicate> vehicle) {
    public static class Builder {
        private EntityType<?> type;
        private EntityPredicate vehicle;

        public static Builder entity() { return new Builder(); }

        public Builder of(HolderGetter<EntityType<?>> lookup, EntityType<?> type) { this.type = type; return this; }
        public Builder vehicle(Builder vehicle) { this.vehicle = vehicle.build(); return this; }

        public EntityPredicate build() { return new EntityPredicate(Optional.ofNullable(type), Optional.ofNullable(vehicle)); }
    }
}
