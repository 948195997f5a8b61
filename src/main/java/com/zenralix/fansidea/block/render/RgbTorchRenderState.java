/*
 * Holds the torch's block model, which the RGB torch renderer resolves again and tints with one
 * color every frame.
 */
package com.zenralix.fansidea.block.render;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

public class RgbTorchRenderState extends BlockEntityRenderState {
	public final BlockModelRenderState model = new BlockModelRenderState();
}
