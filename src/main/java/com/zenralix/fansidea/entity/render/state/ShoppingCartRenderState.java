/*
 * Holds the cart's yaw and three final AnimationState objects for its run, left and right
 * animations, each keeping its own timing.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.AnimationState;

public class ShoppingCartRenderState extends EntityRenderState {
    public float yRot;
    public final AnimationState runState = new AnimationState();
    public final AnimationState leftState = new AnimationState();
    public final AnimationState rightState = new AnimationState();
}
