// Plain stand-in for the host's net.minecraft.client.renderer.block.dispatch.BlockStateModelPart, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import org.jspecify.annotations.Nullable;

public interface BlockStateModelPart {
    List<BakedQuad> getQuads(@Nullable Direction side);
}
