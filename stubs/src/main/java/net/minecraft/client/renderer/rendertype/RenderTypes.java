// Plain stand-in for the host's net.minecraft.client.renderer.rendertype.RenderTypes, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    private static final RenderType WATER_MASK = new RenderType("water_mask", null);

    /**
     * Each call builds a new RenderType holding only a name and texture, without the shader and
     * state the host's render types carry.
     */
    public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture); }

    public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent", texture); }

    public static RenderType entityTranslucentEmissive(Identifier texture) { return new RenderType("entity_translucent_emissive", texture); }

    public static RenderType entitySolidGlint(Identifier texture) { return new RenderType("entity_solid_glint", texture); }

    public static RenderType crumbling(Identifier texture) { return new RenderType("crumbling", texture); }

    public static RenderType waterMask() { return WATER_MASK; }
}
