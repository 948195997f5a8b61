/*
 * A humanoid render state that carries a head state value and an animation id, which
 * animationEntityId returns for AnimatableRenderState.
 */
package com.zenralix.fansidea.entity.render.state;

import com.zenralix.fansidea.animation.AnimatableRenderState;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class TetoRenderState extends HumanoidRenderState implements AnimatableRenderState {
    /** 头部状态。 */
    public int headState;

    /**
     * 动画实体 id。
     */
    public int animId;

    @Override
    public int animationEntityId() {
        return animId;
    }
}
