/*
 * Front half of a split cracked boat, sharing the base cracked-boat behaviour but seating a single
 * passenger.
 */
package com.zenralix.fansidea.entity.custom;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class CrackedBoatHeadEntity extends AbstractCrackedBoatEntity {
    public CrackedBoatHeadEntity(EntityType<? extends Boat> entityType, Level level, CrackedBoatMaterial material, Supplier<Item> itemSupplier) {
        super(entityType, level, material, itemSupplier);
    }

    @Override
    protected int getMaxPassengers() {
        return 1;
    }
}
