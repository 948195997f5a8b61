package com.zenralix.fansidea.block.custom;

import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The firecracker cake. It is eaten slice by slice like a vanilla cake; its own block lets it
 * carry its own models and loot.
 */
public class TntCakeBlock extends CakeBlock {

    public TntCakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
