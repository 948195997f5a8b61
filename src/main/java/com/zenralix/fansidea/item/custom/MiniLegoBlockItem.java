/*
 * Wraps a block as its placeable item, passing block and properties straight to BlockItem.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class MiniLegoBlockItem extends BlockItem {

    public MiniLegoBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
