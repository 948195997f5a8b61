/*
 * Sorts item stacks into three render categories. Block items are checked first, so a block item
 * that is also a spear, trident or spyglass still counts as a block model. An empty stack always
 * falls through to the default category.
 */
package com.zenralix.fansidea.utils;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpyglassItem;
import net.minecraft.world.item.TridentItem;

public final class ItemRenderUtil {
    private ItemRenderUtil() {
    }

    public enum ModelType {
        BLOCK_MODEL,
        CONTEXT_DEPENDENT_ITEM_MODEL,
        DEFAULT_ITEM_MODEL
    }

    public static ModelType getModelType(ItemStack stack) {
        if (!stack.isEmpty() && stack.getItem() instanceof BlockItem) {
            return ModelType.BLOCK_MODEL;
        } else if (!stack.isEmpty() && hasContextDependentItemModel(stack)) {
            return ModelType.CONTEXT_DEPENDENT_ITEM_MODEL;
        } else {
            return ModelType.DEFAULT_ITEM_MODEL;
        }
    }

    public static boolean usesBlockModel(ItemStack stack) {
        return getModelType(stack) == ModelType.BLOCK_MODEL;
    }

    /**
     * Context-dependent items always get the third-person right-hand context whatever fallback is
     * passed; every other stack keeps the fallback.
     */
    public static ItemDisplayContext getPhysicalDisplayContext(ItemStack stack, ItemDisplayContext fallback) {
        if (getModelType(stack) == ModelType.CONTEXT_DEPENDENT_ITEM_MODEL) {
            return ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        }
        return fallback;
    }

    private static boolean hasContextDependentItemModel(ItemStack stack) {
        // Tridents, spyglasses and spears use item models that depend on the display context.
        return stack.getItem() instanceof TridentItem
                || stack.getItem() instanceof SpyglassItem
                || stack.is(ItemTags.SPEARS);
    }
}
