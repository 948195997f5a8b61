/*
 * Exposes the item render state an object holds for styled first-person rendering.
 */
package com.zenralix.fansidea.client.handrender;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public interface StyledFirstPersonItemRenderState {
    ItemStackRenderState tanglanfansidea$getStyledItemRenderState();
}
