/*
 * Carries a slot cake's displayed item model and its fractional tick age from extraction to
 * submission in the slot cake renderer.
 */
package com.zenralix.fansidea.block.render;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class SlotCakeRenderState extends BlockEntityRenderState {
	public final ItemStackRenderState displayedItem = new ItemStackRenderState();
	public float ageInTicks;
}
