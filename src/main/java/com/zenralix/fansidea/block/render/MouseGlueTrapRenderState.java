/*
 * Holds data a block entity renderer draws from: a render state for the displayed item, plus the
 * floats ageInTicks and bobOffset.
 */
package com.zenralix.fansidea.block.render;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class MouseGlueTrapRenderState extends BlockEntityRenderState {
    public final ItemStackRenderState displayedItem = new ItemStackRenderState();
    public float ageInTicks;
    public float bobOffset;
}
