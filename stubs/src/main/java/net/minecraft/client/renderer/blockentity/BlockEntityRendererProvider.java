// Plain stand-in for the host's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /** What block entity renderers are built with. */
    record Context(BlockModelResolver blockModelResolver, ItemModelResolver itemModelResolver) {
    }
}
