// Plain stand-in for the host's net.minecraft.world.level.block.LiquidBlock, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluidState;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluidState = new FluidState(fluid, this);
    }

    public FluidState fluidState() { return fluidState; }
}
