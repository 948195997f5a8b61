package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** 气球绳的渲染状态，无额外字段。 */
public class BalloonRopeRenderState extends EntityRenderState {
}
