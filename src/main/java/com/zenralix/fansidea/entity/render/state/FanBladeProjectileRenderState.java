/*
 * Holds the blade projectile's pitch and yaw, plus a blade stack that starts as ItemStack.EMPTY
 * rather than null.
 */
package com.zenralix.fansidea.entity.render.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.item.ItemStack;

public class FanBladeProjectileRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
    /** 叶片物品。 */
    public net.minecraft.world.item.ItemStack bladeStack = net.minecraft.world.item.ItemStack.EMPTY;
}
