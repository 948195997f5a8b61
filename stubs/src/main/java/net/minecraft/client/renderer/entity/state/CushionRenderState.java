// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.CushionRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class CushionRenderState extends EntityRenderState {
    public Direction direction = Direction.NORTH;
    public @Nullable Identifier texture;
}
