// Plain stand-in for the host's net.minecraft.core.dispenser.BlockSource, for building and running this mod here; not the host's code.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** The dispenser a behaviour runs for: its level, position and state. */
public record BlockSource(ServerLevel level, BlockPos pos, BlockState state) {
    public Vec3 center() { return pos.getCenter(); }
}
