package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.CushionRenderState;

/**
 * 坐垫的渲染状态。
 * <p>
 * 在 {@link CushionRenderState} 之上额外携带 {@link #tintColor}。
 */
public class SpecialCushionRenderState extends CushionRenderState {
    /**
     * 染色颜色（{@code 0xAARRGGBB}），默认 {@code 0xFFFFFFFF}。
     */
    public int tintColor = 0xFFFFFFFF;
}
