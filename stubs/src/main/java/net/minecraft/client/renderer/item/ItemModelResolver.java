// Plain stand-in for the host's net.minecraft.client.renderer.item.ItemModelResolver, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

/**
 * Fills an item render state for a stack. No item models are loaded here, so a non-empty stack
 * gets one plain layer and an empty stack none.
 */
public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, @Nullable Level level,
                                 @Nullable ItemOwner owner, int seed) {
        state.clear();
        if (!stack.isEmpty()) state.newLayer();
    }

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        updateForTopItem(state, stack, displayContext, entity.level(), entity, entity.getId() + displayContext.ordinal());
    }
}
