package com.zenralix.fansidea.entity.render.state;

import com.zenralix.fansidea.data.component.CapturedRegionData;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jspecify.annotations.Nullable;

/**
 * 肥皂泡的渲染状态。{@link #size} 为整体缩放，{@link #tintColor} 为膜色（{@code 0xAARRGGBB}），
 * {@link #structureData} 为泡内区域数据，可为 {@code null}。
 */
public class SoapBubbleRenderState extends EntityRenderState {
    /**
     * Defaults to 1.0, so a state whose size is never set draws at normal scale.
     */
    public float size = 1.0F;
    /** 膜色（{@code 0xAARRGGBB}），默认纯白。 */
    public int tintColor = 0xFFFFFFFF;
    /** 上下摆动偏移。 */
    public float bobOffset = 0.0F;
    /**
     * Both rotations default to zero, which leaves the bubble unrotated.
     */
    public float yRot = 0.0F;
    public float xRot = 0.0F;
    /** 泡内的区域数据。 */
    public @Nullable CapturedRegionData structureData;
}
