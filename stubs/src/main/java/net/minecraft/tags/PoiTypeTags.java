// Plain stand-in for the host's net.minecraft.tags.PoiTypeTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public final class PoiTypeTags {
    public static final TagKey<PoiType> ACQUIRABLE_JOB_SITE = bind("acquirable_job_site");

    private PoiTypeTags() {}

    private static TagKey<PoiType> bind(String name) { return TagKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace(name)); }
}
