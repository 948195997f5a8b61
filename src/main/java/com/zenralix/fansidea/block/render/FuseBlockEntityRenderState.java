/*
 * Per-frame data for FuseBlockEntityRenderer: shape, ignition, burn direction and progress,
 * interpolated age, tint, and 12 firecracker item slots. The constructor pre-creates the slots so
 * the renderer can clear or update them in place; the field defaults apply until the first
 * extraction.
 */
package com.zenralix.fansidea.block.render;

import com.zenralix.fansidea.block.custom.FuseShape;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;

public class FuseBlockEntityRenderState extends BlockEntityRenderState {
    public final ItemStackRenderState[] firecrackers = new ItemStackRenderState[12];
    public FuseShape shape = FuseShape.STRAIGHT_UP_DOWN;
    public Direction burnFrom = Direction.DOWN;
    public boolean ignited;
    public float burnProgress;
    public float ageInTicks;
    /**
     * Defaults to opaque white until extraction copies the block's colour.
     */
    public int tintColor = 0xFFFFFFFF;

    public FuseBlockEntityRenderState() {
        for (int i = 0; i < this.firecrackers.length; i++) {
            this.firecrackers[i] = new ItemStackRenderState();
        }
    }
}
