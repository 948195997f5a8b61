/*
 * Keeps an ordered list of held-item styles and answers per-stack questions by delegating to the
 * first style whose canRender accepts the stack. Every public method repeats that linear lookup,
 * so nothing is cached and a newly registered style takes effect on the next call.
 * TwoHandedItemRender is registered during class initialisation, so it is always first. Styles
 * registered later only receive stacks it rejects. When no style matches, the accessors fall back
 * to CENTER, null, no transform, or false.
 */
package com.zenralix.fansidea.client.handrender;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class HeldItemRenderStyles {
    /**
     * List order is priority order; the list has no synchronisation, so registration and lookup
     * must happen on the same thread.
     */
    private static final List<HeldItemRenderStyle> STYLES = new ArrayList<>();

    static {
        register(new TwoHandedItemRender());
    }

    private HeldItemRenderStyles() {
    }

    public static void register(HeldItemRenderStyle style) {
        STYLES.add(style);
    }

    private static @Nullable HeldItemRenderStyle find(ItemStack stack) {
        for (HeldItemRenderStyle style : STYLES) {
            if (style.canRender(stack)) return style;
        }
        return null;
    }

    public static boolean hasStyle(ItemStack stack) {
        return find(stack) != null;
    }

    public static HeldItemRenderStyle.ThirdPersonOrigin thirdPersonOrigin(ItemStack stack) {
        HeldItemRenderStyle style = find(stack);
        // With no matching style the origin is CENTER, the same as the interface default.
        return style == null ? HeldItemRenderStyle.ThirdPersonOrigin.CENTER : style.thirdPersonOrigin();
    }

    public static @Nullable ItemDisplayContext thirdPersonItemContext(ItemStack stack) {
        HeldItemRenderStyle style = find(stack);
        return style == null ? null : style.thirdPersonItemContext(stack);
    }

    public static void applyThirdPersonItemTransform(ItemStack stack, PoseStack poseStack) {
        HeldItemRenderStyle style = find(stack);
        if (style != null) style.applyThirdPersonItemTransform(stack, poseStack);
    }

    /**
     * Returns null, not NONE, when no style matches, so callers can tell "no style" apart from a
     * style that picks NONE.
     */
    public static @Nullable ItemDisplayContext firstPersonItemContext(ItemStack stack) {
        HeldItemRenderStyle style = find(stack);
        return style == null ? null : style.firstPersonItemContext(stack);
    }

    public static boolean renderFirstPerson(
            ItemFirstPersonRenderContext ctx,
            LocalPlayer player,
            ItemStack stack,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int lightCoords,
            float inverseArmHeight
    ) {
        HeldItemRenderStyle style = find(stack);
        // No style means false, and the style is never asked.
        return style != null
                && style.renderFirstPerson(ctx, player, stack, poseStack, collector, lightCoords, inverseArmHeight);
    }
}
