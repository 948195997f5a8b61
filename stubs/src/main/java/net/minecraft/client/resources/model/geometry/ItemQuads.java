// Plain stand-in for the host's net.minecraft.client.resources.model.geometry.ItemQuads, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.geometry;

import java.util.ArrayList;
import java.util.List;

/** Item quads split into those with a tint index and those without. */
public record ItemQuads(List<BakedQuad> tinted, List<BakedQuad> untinted) {
    public static ItemQuads split(List<BakedQuad> quads) {
        List<BakedQuad> tinted = new ArrayList<>(), untinted = new ArrayList<>();
        for (BakedQuad quad : quads) (quad.tintIndex() >= 0 ? tinted : untinted).add(quad);
        return new ItemQuads(tinted, untinted);
    }
}
