/*
 * Extends first-person hand extraction so each frame also fills a separate item model for the
 * main-hand item when that item has a styled first-person display context. It also empties both
 * hands while the ash death effect is active. The extra model lives on the render state through
 * the companion render-state mixin and is read back through StyledFirstPersonItemRenderState.
 */
package com.zenralix.fansidea.mixin.handitem;

import com.zenralix.fansidea.client.handrender.HeldItemRenderStyles;
import com.zenralix.fansidea.client.handrender.StyledFirstPersonItemRenderState;
import com.zenralix.fansidea.handler.AshDeathClientHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItems.class)
public abstract class FirstPersonHandsAndItemsMixin {

    /**
     * Runs at TAIL so the vanilla fields, including mainHandItem and both hand states, are already
     * filled before they are read or cleared here.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void tanglanfansidea$extractStyledItemRenderState(
            LocalPlayer player,
            float partialTicks,
            FirstPersonHandsAndItemsRenderState state,
            CallbackInfo callbackInfo
    ) {
        ItemStackRenderState styledItemRenderState = ((StyledFirstPersonItemRenderState) state).tanglanfansidea$getStyledItemRenderState();
        // Cleared before either early return, so a model resolved on an earlier frame is not left
        // behind when the effect is active or the item has no style.
        styledItemRenderState.clear();

        // Hide both hands and their items while the ash death effect is playing
        if (AshDeathClientHandler.sample(player.getId(), partialTicks).active()) {
            state.handRenderSelection = null;
            state.mainHandRenderState.clear();
            state.offHandRenderState.clear();
            return;
        }

        ItemDisplayContext itemDisplayContext = HeldItemRenderStyles.firstPersonItemContext(state.mainHandItem);
        // A null context means the held item has no styled first-person look, so the extra state
        // stays empty for this frame.
        if (itemDisplayContext == null) {
            return;
        }

        // The seed is the player id plus the context ordinal; for example, player id 12 with
        // ordinal 3 gives seed 15.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(
                styledItemRenderState,
                state.mainHandItem,
                itemDisplayContext,
                player.level(),
                player,
                player.getId() + itemDisplayContext.ordinal()
        );
    }
}
