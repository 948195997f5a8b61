/*
 * Adds a single turnAngle float to the boat render state.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.BoatRenderState;

public class TurnedBoatRenderState extends BoatRenderState {
    public float turnAngle;
}
