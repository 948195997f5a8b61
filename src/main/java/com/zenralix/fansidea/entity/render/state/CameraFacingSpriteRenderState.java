/*
 * Adds a spawn bounce progress starting at zero and one final item render state object to the base
 * entity state.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * 朝向相机的简单贴片实体的渲染状态。
 */
public class CameraFacingSpriteRenderState extends EntityRenderState {
    /**
     * 生成弹跳动画进度，默认 0。
     */
    public float spawnBounceProgress = 0.0F;
    public final ItemStackRenderState item = new ItemStackRenderState();
}
