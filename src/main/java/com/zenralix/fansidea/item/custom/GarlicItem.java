package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Garlic is both the food and the seed: used on farmland it plants the garlic crop, otherwise it
 * is eaten and gives the garlic smell (the consumable set in ZenraLixFansIdeaItems).
 */
public class GarlicItem extends BlockItem {
    public GarlicItem(Block block, Properties properties) {
        super(block, properties);
    }
}
