package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * 自定义模型投射物的渲染状态数据容器
 */
public class CustomModelProjectileRenderState extends EntityRenderState {
    /**
     * 实体俯仰角度（绕 X 轴旋转）
     */
    public float xRot;

    /**
     * 实体朝向角度（绕 Y 轴旋转）
     */
    public float yRot;

    /**
     * 投射物所渲染的物品状态
     */
    public final ItemStackRenderState item = new ItemStackRenderState();
}
