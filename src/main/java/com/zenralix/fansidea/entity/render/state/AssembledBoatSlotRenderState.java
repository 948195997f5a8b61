package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

/**
 * 组装船单个槽位的渲染状态。{@code usesBlockModel} 决定槽位提交 {@link #block} 还是 {@link #item}。
 */
public class AssembledBoatSlotRenderState {
    /** 槽位的物品渲染状态。 */
    public final ItemStackRenderState item = new ItemStackRenderState();
    /** 槽位的方块模型渲染状态。{@link #usesBlockModel} 为真时有效。 */
    public final BlockModelRenderState block = new BlockModelRenderState();
    /** 槽位原物品，默认 {@link ItemStack#EMPTY}。 */
    public ItemStack stack = ItemStack.EMPTY;
    /**
     * Defaults to false, like usesBlockModel. The item and block states are final, so they are
     * refilled rather than replaced.
     */
    public boolean present;
    /** 为真时提交 {@link #block}；为假提交 {@link #item}。 */
    public boolean usesBlockModel;
}
