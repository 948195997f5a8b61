// Plain stand-in for the host's net.minecraft.world.item.context.BlockPlaceContext, for building and running this mod here; not the host's code.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Placing a block: the position is the clicked block when that is air, else the block next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.replaceClicked = context.getLevel().getBlockState(getHitResult().getBlockPos()).isAir();
        this.relativePos = getHitResult().getBlockPos().relative(getHitResult().getDirection());
    }

    @Override
    public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }

    /** True when the placing position holds air (the host also lets replaceable blocks be placed into). */
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(relativePos).isAir(); }

    /** All six directions, nearest to the player's look first. */
    public Direction[] getNearestLookingDirections() {
        if (getPlayer() == null) return Direction.values();
        Vec3 look = getPlayer().getLookAngle();
        return Arrays.stream(Direction.values())
                .sorted(Comparator.comparingDouble((Direction d) -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z)))
                .toArray(Direction[]::new);
    }
}
