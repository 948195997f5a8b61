/*
 * A BoatItem that adds nothing; the entity type passed to the constructor decides which boat is
 * placed.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.BoatItem;

public class AssembledBoatItem extends BoatItem {
	public AssembledBoatItem(EntityType<? extends AbstractBoat> entityType, Properties properties) {
		super(entityType, properties);
	}
}
