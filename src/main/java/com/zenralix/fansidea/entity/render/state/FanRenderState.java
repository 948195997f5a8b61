/*
 * Holds a fan's facing, its blade stacks, its running and sucking flags, and whether it is ridden.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class FanRenderState extends EntityRenderState {
    /**
     * A new state faces UP and starts with an empty blade array rather than null.
     */
    public net.minecraft.core.Direction facing = Direction.UP;
    /** 叶片物品集合。 */
    public net.minecraft.world.item.ItemStack[] bladeStacks = new net.minecraft.world.item.ItemStack[0];
    public boolean running;
    public boolean sucking;
    /** 是否有乘客在骑乘。 */
    public boolean ridden;
}
