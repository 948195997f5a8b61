/*
 * Bundles the server level, the host holding the container, a position and the container's item
 * handler for item callbacks and follow-up actions.
 */
package com.zenralix.fansidea.item.behavior;

import java.util.Objects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

public record ContainerItemContext(
		ServerLevel level,
		ContainerItemHost host,
		Vec3 position,
		ResourceHandler<ItemResource> inventory
) {
	/**
	 * Any null component throws NullPointerException when the record is built.
	 */
	public ContainerItemContext {
		Objects.requireNonNull(level);
		Objects.requireNonNull(host);
		Objects.requireNonNull(position);
		Objects.requireNonNull(inventory);
	}
}
