/*
 * Static helpers that read and write the LIT property kept in an item stack's BLOCK_STATE
 * component, alongside tuning constants for burner fire and explosions. isLitBurner pairs the item
 * check with isLit, and hasLoadedLitBurner applies that test to every stack copied out of a
 * ChargedProjectiles component.
 */
package com.zenralix.fansidea.gameplay.alcoholburner;

import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.ChargedProjectiles;

public final class AlcoholBurnerRules {
    public static final int UPPER_EXPLOSION_DELAY_TICKS = 60;
    public static final int FIRE_SPREAD_INTERVAL_TICKS = 2;
    public static final int FIRE_RADIUS = 3;
    public static final float EXPLOSION_RADIUS = 1.5F;

    private AlcoholBurnerRules() {
    }

    /**
     * With no BLOCK_STATE component, the EMPTY fallback has no LIT entry, so comparing against
     * Boolean.TRUE gives false instead of failing on a missing value.
     */
    public static boolean isLit(ItemStack stack) {
        return Boolean.TRUE.equals(stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY)
                .get(AlcoholBurnerBlock.LIT));
    }

    public static boolean isLitBurner(ItemStack stack) {
        return stack.is((Item) ZenraLixFansIdeaItems.ALCOHOL_BURNER.get()) && isLit(stack);
    }

    public static boolean hasLoadedLitBurner(ChargedProjectiles projectiles) {
        return projectiles.itemCopies().anyMatch(AlcoholBurnerRules::isLitBurner);
    }

    public static void setLit(ItemStack stack, boolean lit) {
        BlockItemStateProperties properties = stack.getOrDefault(DataComponents.BLOCK_STATE,
                BlockItemStateProperties.EMPTY);
        // Other stored properties are carried over; only LIT is replaced.
        stack.set(DataComponents.BLOCK_STATE, properties.with(AlcoholBurnerBlock.LIT, lit));
    }
}
