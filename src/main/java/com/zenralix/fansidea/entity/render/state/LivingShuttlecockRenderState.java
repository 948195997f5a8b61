/*
 * Holds the living shuttlecock's pitch and yaw, plus the captured entity and that entity's render
 * state, both null until assigned.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/** 活体羽毛球的渲染状态。 */
public class LivingShuttlecockRenderState extends EntityRenderState {
    /** 被捕获的宿主实体。 */
    public Entity captured;
    /** 宿主实体的渲染状态。与 {@link #captured} 配对。 */
    public EntityRenderState capturedState;
    public float xRot;
    public float yRot;
}
