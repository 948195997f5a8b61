/*
 * Entities implementing this handle their own destruction when a contained item triggers, in place
 * of EntityHost's default damage.
 */
package com.zenralix.fansidea.item.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface TriggeredContainerEntity {
	void destroyFromContainedItem(ServerLevel level, ItemStack triggeringStack);
}
