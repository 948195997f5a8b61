// Plain stand-in for the host's net.minecraft.client.renderer.block.BlockAndTintGetter, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.jspecify.annotations.Nullable;

public interface BlockAndTintGetter {
    BlockAndTintGetter EMPTY = pos -> null;

    @Nullable BlockEntity getBlockEntity(BlockPos pos);
}
