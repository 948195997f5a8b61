/*
 * Per-frame data for BasinBlockRenderer, filled by extractRenderState and read by submit. The
 * 8-element foods array sets how many basin slots the renderer queries; the constructor fills it
 * so entries are never null and can be cleared or updated in place.
 */
package com.zenralix.fansidea.block.render;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class BasinRenderState extends BlockEntityRenderState {
    public final BlockModelRenderState basinModel = new BlockModelRenderState();
    public final ItemStackRenderState[] foods = new ItemStackRenderState[8];
    public float basinAngle;
    public boolean showFoods;

    public BasinRenderState() {
        for (int i = 0; i < this.foods.length; i++) {
            this.foods[i] = new ItemStackRenderState();
        }
    }
}
