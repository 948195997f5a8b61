// Plain stand-in for the host's net.minecraft.tags.EntityTypeTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> NOT_AFFECTED_BY_GEYSERS = bind("not_affected_by_geysers");

    private EntityTypeTags() {}

    private static TagKey<EntityType<?>> bind(String name) { return TagKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)); }
}
