// Plain stand-in for the host's net.minecraft.world.level.block.AbstractCauldronBlock, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class AbstractCauldronBlock extends Block {
    protected AbstractCauldronBlock(BlockBehaviour.Properties properties) { super(properties); }
}
