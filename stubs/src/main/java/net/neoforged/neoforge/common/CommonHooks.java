// Plain stand-in for the host's net.neoforged.neoforge.common.CommonHooks, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class CommonHooks {
    /** Posts a BreakBlockEvent for the player on NeoForge.EVENT_BUS; listeners may cancel it. */
    public static BreakBlockEvent fireBlockBreak(Level level, GameType gameType, ServerPlayer player, BlockPos pos, BlockState state) {
        return NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player));
    }
}
