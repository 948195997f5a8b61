/*
 * Lets item logic ask whether the holder of a container still exists and destroy it. BlockHost is
 * valid while the level holds the very same block entity instance at its position, so a replaced
 * block entity counts as gone. EntityHost is valid while the entity is in the given level and not
 * removed. Both destroy methods do nothing once invalid.
 */
package com.zenralix.fansidea.item.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface ContainerItemHost {
	boolean isValid();

	void destroyAndDropContents(ItemStack triggeringStack);

	record BlockHost(ServerLevel level, BlockPos blockPos, BlockEntity blockEntity) implements ContainerItemHost {
		@Override
		public boolean isValid() {
			return level.getBlockEntity(blockPos) == blockEntity;
		}

		@Override
		public void destroyAndDropContents(ItemStack triggeringStack) {
			if (isValid()) {
				level.destroyBlock(blockPos, true);
			}
		}
	}

	record EntityHost(ServerLevel level, Entity entity) implements ContainerItemHost {
		@Override
		public boolean isValid() {
			return entity.level() == level && !entity.isRemoved();
		}

		@Override
		public void destroyAndDropContents(ItemStack triggeringStack) {
			if (!isValid()) {
				return;
			}
			// Entities that implement TriggeredContainerEntity handle their own destruction; any
			// other entity takes maximal explosion damage and is killed if it survives.
			if (entity instanceof TriggeredContainerEntity triggeredContainer) {
				triggeredContainer.destroyFromContainedItem(level, triggeringStack);
				return;
			}
			entity.hurtServer(level, level.damageSources().explosion(null, null), Float.MAX_VALUE);
			if (!entity.isRemoved()) {
				entity.kill(level);
			}
		}
	}
}
