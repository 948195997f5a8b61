package com.zenralix.fansidea.entity.render.state;

import com.zenralix.fansidea.data.component.CapturedRegionData;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jspecify.annotations.Nullable;

/**
 * 结构展示实体的渲染状态。
 */
public class StructureDisplayEntityRenderState extends EntityRenderState {
    /** 结构数据，可为 {@code null}。 */
    public @Nullable CapturedRegionData data;
    /**
     * 是否由载具渲染。
     */
    public boolean renderedByVehicle;
}
