// Plain stand-in for the host's net.minecraft.world.entity.ai.village.poi.PoiType, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import net.minecraft.world.level.block.state.BlockState;

public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
}
