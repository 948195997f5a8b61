// Plain stand-in for the host's net.minecraft.world.item.BlockItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    /** Places the block's placement state at the context's position, calls setPlacedBy and uses up one item. */
    @Override
    public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = getPlacementState(context);
        if (state == null) return InteractionResult.FAIL;
        // The stack's BLOCK_STATE properties are applied to the placed state.
        net.minecraft.world.item.component.BlockItemStateProperties properties =
                context.getItemInHand().get(net.minecraft.core.component.DataComponents.BLOCK_STATE);
        if (properties != null) state = properties.apply(state);
        if (!context.getLevel().setBlock(context.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        // The placed block learns who placed it and from which stack.
        state.getBlock().setPlacedBy(context.getLevel(), context.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }

    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) { return getBlock().getStateForPlacement(context); }
}
