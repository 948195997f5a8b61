/*
 * Holds the basin projectile's pitch, yaw and spin, plus one final item render state object that
 * is never reassigned.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class BasinProjectileRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
    public float spin;
    public final ItemStackRenderState item = new ItemStackRenderState();
}
