/*
 * Adds a spawn scale and a spin angle to the custom-model projectile state.
 */
package com.zenralix.fansidea.entity.render.state;

public class TetoBigDrillProjectileRenderState extends CustomModelProjectileRenderState {
    /** 生成缩放。 */
    public float spawnScale;
    public float spinAngle;
}
