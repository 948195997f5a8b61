/*
 * Holds the card marker's yaw and bob offset, plus one final item render state object.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class UnoCardMarkerRenderState extends EntityRenderState {
    public float yRot;
    public float bobOffset;
    public final ItemStackRenderState item = new ItemStackRenderState();
}
