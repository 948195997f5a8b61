package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * The alcohol burner as an item. Whether it burns is kept in the stack's block-state component
 * (AlcoholBurnerBlock.LIT), so a lit burner item places a lit burner and a broken lit burner
 * drops a lit item.
 */
public class AlcoholBurnerItem extends BlockItem {
    public AlcoholBurnerItem(Block block, Properties properties) {
        super(block, properties);
    }

    public static boolean isLit(ItemStack stack) {
        return AlcoholBurnerRules.isLit(stack);
    }

    public static void setLit(ItemStack stack, boolean lit) {
        AlcoholBurnerRules.setLit(stack, lit);
    }
}
