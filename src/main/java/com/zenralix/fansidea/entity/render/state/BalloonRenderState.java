package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/** 气球的渲染状态。 */
public class BalloonRenderState extends EntityRenderState {
    /** 被捕获的宿主实体。 */
    public Entity captured;
    /** 宿主实体的渲染状态。与 {@link #captured} 配对。 */
    public EntityRenderState capturedState;
    /** 充放气进度。 */
    public float pump;
    /** 当前缩放系数。 */
    public float currentScale;
    /** 上下摆动偏移。 */
    public float bobOffset;
    /** 气球姿态 Y 旋转。 */
    public float yRot;
    /** 气球姿态 X 旋转。 */
    public float xRot;
}
