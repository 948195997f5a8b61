// Plain stand-in for the host's net.minecraft.client.renderer.block.model.BlockDisplayContext, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block.model;

/** Settings for showing a block model outside the world. */
public final class BlockDisplayContext {
    private BlockDisplayContext() {
    }

    public static BlockDisplayContext create() { return new BlockDisplayContext(); }
}
