/*
 * Sorts item stacks into weapon, tool, mining-capable tool and projectile categories using item
 * components, tags and item classes. An empty stack is never placed in any category.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.zenralix.fansidea.utils.EnchantmentUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ProjectileItem;

public final class AssembledHelmetContentTypes {
    private AssembledHelmetContentTypes() {
    }

    /**
     * Counts as a weapon only if EnchantmentUtil reports positive attack damage. A stack with zero
     * damage is not a weapon.
     */
    public static boolean isWeapon(ItemStack stack) {
        return !stack.isEmpty() && EnchantmentUtil.getAttackDamage(stack) > 0;
    }

    public static boolean isTool(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.TOOL);
    }

    /**
     * A stack must carry a tool component and not be a sword, spear, trident-enchantable item or
     * mace. A pickaxe passes, while a sword is rejected by the tag check even if it has a tool
     * component.
     */
    public static boolean canMineBlocks(ItemStack stack) {
        return isTool(stack)
                && !stack.is(ItemTags.SWORDS)
                && !stack.is(ItemTags.SPEARS)
                && !stack.is(ItemTags.TRIDENT_ENCHANTABLE)
                && !(stack.getItem() instanceof MaceItem);
    }

    /**
     * Ender pearls are added by name alongside every item implementing ProjectileItem.
     */
    public static boolean isProjectile(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.getItem() instanceof ProjectileItem
                || stack.is(Items.ENDER_PEARL));
    }
}
