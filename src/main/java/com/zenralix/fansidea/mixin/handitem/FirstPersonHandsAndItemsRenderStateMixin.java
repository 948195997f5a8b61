/*
 * Adds one extra ItemStackRenderState to each first-person hands render state and exposes it
 * through StyledFirstPersonItemRenderState, which the hands mixin casts to.
 */
package com.zenralix.fansidea.mixin.handitem;

import com.zenralix.fansidea.client.handrender.StyledFirstPersonItemRenderState;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(FirstPersonHandsAndItemsRenderState.class)
public abstract class FirstPersonHandsAndItemsRenderStateMixin implements StyledFirstPersonItemRenderState {

    /**
     * Created once per render state object and reused: the extraction code clears and refills it
     * each frame rather than replacing it.
     */
    @Unique
    private final ItemStackRenderState tanglanfansidea$styledItemRenderState = new ItemStackRenderState();

    @Override
    public ItemStackRenderState tanglanfansidea$getStyledItemRenderState() {
        return this.tanglanfansidea$styledItemRenderState;
    }
}
