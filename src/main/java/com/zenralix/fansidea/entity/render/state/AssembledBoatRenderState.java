package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.BoatRenderState;

/**
 * 组装船渲染状态。比原版 {@link BoatRenderState} 额外携带 5 个槽位的渲染状态。
 */
public class AssembledBoatRenderState extends BoatRenderState {
    /** 头部左侧槽。 */
    public final AssembledBoatSlotRenderState headLeft = new AssembledBoatSlotRenderState();
    /** 头部右侧槽。 */
    public final AssembledBoatSlotRenderState headRight = new AssembledBoatSlotRenderState();
    /** 尾部左侧槽。 */
    public final AssembledBoatSlotRenderState tailLeft = new AssembledBoatSlotRenderState();
    /** 尾部右侧槽。 */
    public final AssembledBoatSlotRenderState tailRight = new AssembledBoatSlotRenderState();
    /** 船内物品槽。 */
    public final AssembledBoatSlotRenderState inner = new AssembledBoatSlotRenderState();
}
