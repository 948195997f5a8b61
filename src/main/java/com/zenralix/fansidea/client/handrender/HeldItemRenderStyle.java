/*
 * Describes how one kind of held item is rendered differently from the default. Each style says
 * through canRender which stacks it takes. The defaults change nothing: CENTER origin, no
 * third-person context or transform, NONE for first person, and renderFirstPerson returning false.
 */
package com.zenralix.fansidea.client.handrender;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface HeldItemRenderStyle {
    enum ThirdPersonOrigin {
        CENTER,
        HAND
    }

    boolean canRender(ItemStack stack);

    default ThirdPersonOrigin thirdPersonOrigin() {
        return ThirdPersonOrigin.CENTER;
    }

    default @Nullable ItemDisplayContext thirdPersonItemContext(ItemStack stack) {
        return null;
    }

    default void applyThirdPersonItemTransform(ItemStack stack, PoseStack poseStack) {
    }

    default ItemDisplayContext firstPersonItemContext(ItemStack stack) {
        return ItemDisplayContext.NONE;
    }

    /**
     * A style that draws the first-person arms and item itself returns true here; the default
     * draws nothing and returns false.
     */
    default boolean renderFirstPerson(
            ItemFirstPersonRenderContext ctx,
            LocalPlayer player,
            ItemStack stack,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int lightCoords,
            float inverseArmHeight
    ) {
        return false;
    }
}
