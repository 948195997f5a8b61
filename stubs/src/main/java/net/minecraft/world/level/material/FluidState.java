// Plain stand-in for the host's net.minecraft.world.level.material.FluidState, for building and running this mod here; not the host's code.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, null);

    private final Fluid type;
    private final Block legacyBlock;

    public FluidState(Fluid type, Block legacyBlock) { this.type = type; this.legacyBlock = legacyBlock; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    /** No tag data is loaded: a fluid is taken to be in the tag that bears its own name (minecraft:water, minecraft:lava). */
    public boolean is(TagKey<Fluid> tag) { return !isEmpty() && tag.location().equals(type.id()); }

    public BlockState createLegacyBlock() { return legacyBlock == null ? Blocks.AIR.defaultBlockState() : legacyBlock.defaultBlockState(); }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {}
}
