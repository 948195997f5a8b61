/*
 * Holds the captured region a structure model block renders, or null when the entity has none to
 * show.
 */
package com.zenralix.fansidea.block.render;

import com.zenralix.fansidea.data.component.CapturedRegionData;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

import org.jspecify.annotations.Nullable;

public class StructureModelRenderState extends BlockEntityRenderState {
	public @Nullable CapturedRegionData data;
}
