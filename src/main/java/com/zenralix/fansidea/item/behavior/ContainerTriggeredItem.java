/*
 * Items that act from inside a container report an optional trigger time per stack and return a
 * ContainerItemResult when triggered.
 */
package com.zenralix.fansidea.item.behavior;

import java.util.OptionalLong;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface ContainerTriggeredItem {
	OptionalLong getContainerTriggerTime(ItemStack stack, ServerLevel level);

	ContainerItemResult onContainerTriggered(ItemStack stack, ContainerItemContext context);
}
