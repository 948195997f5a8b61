/*
 * Adds pitch, yaw and one final item render state object for the cake-in-face projectile to the
 * base entity state.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class CakeInFaceProjectileRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
    public final ItemStackRenderState item = new ItemStackRenderState();
}
