// Plain stand-in for the host's net.minecraft.client.player.FirstPersonHandsAndItems, for building and running this mod here; not the host's code.
package net.minecraft.client.player;

import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.world.InteractionHand;

/** Reads the local player's hands into the first-person render state. */
public class FirstPersonHandsAndItems {
    public void extractRenderState(LocalPlayer player, float partialTicks, FirstPersonHandsAndItemsRenderState state) {
        state.mainHandItem = player.getMainHandItem();
        state.handRenderSelection = InteractionHand.MAIN_HAND;
        state.mainHandRenderState.clear();
        state.offHandRenderState.clear();
    }
}
