// Plain stand-in for the host's net.minecraft.client.resources.model.ModelManager, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelSet;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import org.jspecify.annotations.Nullable;

/** The baked models; none are baked here, so lookups find nothing. */
public class ModelManager {
    private final BlockStateModelSet blockStateModelSet = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() { return this.blockStateModelSet; }

    public <T> @Nullable T getStandaloneModel(StandaloneModelKey<T> key) { return null; }
}
