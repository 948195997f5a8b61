/*
 * Holds the shuttlecock's pitch and yaw, plus a final AnimationState that drives its spin.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.AnimationState;

public class ShuttlecockRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
    public final AnimationState spinState = new AnimationState();
}
