// Plain stand-in for the host's net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public class FirstPersonHandsAndItemsRenderState {
    public @Nullable InteractionHand handRenderSelection;
    public ItemStack mainHandItem = ItemStack.EMPTY;
    public final ItemStackRenderState mainHandRenderState = new ItemStackRenderState();
    public final ItemStackRenderState offHandRenderState = new ItemStackRenderState();
}
