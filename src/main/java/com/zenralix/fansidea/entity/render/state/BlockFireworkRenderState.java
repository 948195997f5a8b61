/*
 * Holds the block firework's single block model state. The field is final, so each frame's model
 * is written into the same object.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** 方块烟花的渲染状态：携带单个方块模型。 */
public class BlockFireworkRenderState extends EntityRenderState {
    public final BlockModelRenderState blockModel = new BlockModelRenderState();
}
