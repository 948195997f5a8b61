// Plain stand-in for the host's net.minecraft.client.renderer.rendertype.RenderType, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** A named way of drawing, with the texture it draws, if any. */
public final class RenderType {
    private final String name;
    private final @Nullable Identifier texture;

    RenderType(String name, @Nullable Identifier texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() { return this.texture == null ? this.name : this.name + "[" + this.texture + "]"; }
}
