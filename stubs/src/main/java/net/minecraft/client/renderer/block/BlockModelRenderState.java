// Plain stand-in for the host's net.minecraft.client.renderer.block.BlockModelRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/** The block state to show and its tint layers for one frame; submitting draws nothing here. */
public class BlockModelRenderState {
    public static final int[] EMPTY_TINTS = new int[0];
    private final IntList tintLayers = new IntArrayList();
    private @Nullable BlockState blockState;

    public void clear() {
        this.blockState = null;
        this.tintLayers.clear();
    }

    public boolean isEmpty() { return this.blockState == null; }

    public void setBlockState(@Nullable BlockState blockState) { this.blockState = blockState; }

    public @Nullable BlockState blockState() { return this.blockState; }

    public IntList tintLayers() { return this.tintLayers; }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
    }

    public void submitMultiLayer(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
    }
}
