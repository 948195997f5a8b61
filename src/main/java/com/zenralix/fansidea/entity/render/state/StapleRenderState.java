/*
 * Holds per-frame render data for a staple: its X and Y rotation angles, plus an item render state
 * created once with the object.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class StapleRenderState extends EntityRenderState {
    /**
     * 下坠角度（绕 X 轴旋转）
     */
    public float xRot;
    /**
     * 旋转角度（绕 Y 轴旋转）
     */
    public float yRot;
    /**
     * 订书钉所渲染的物品状态
     */
    public final ItemStackRenderState item = new ItemStackRenderState();

}
