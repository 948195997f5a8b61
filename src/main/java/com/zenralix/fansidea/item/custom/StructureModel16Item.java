/*
 * Structure model item whose only job is to tell the abstract base which registered block it uses.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class StructureModel16Item extends AbstractStructureModelItem {
    public StructureModel16Item(Properties properties) {
        super(properties);
    }

    @Override
    protected Block getBlock() {
        return ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get();
    }
}
