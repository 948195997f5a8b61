/*
 * Abstract boat base that passes the type, level and drop-item supplier to Boat and keeps a
 * CrackedBoatMaterial chosen by the subclass.
 */
package com.zenralix.fansidea.entity.custom;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * 裂开船的公共父类。
 * <p>
 * {@link #getMaterial()} 返回其材质。
 */
public abstract class AbstractCrackedBoatEntity extends Boat {

    /**
     * Set once in the constructor. This class does not save or sync it.
     */
    private final CrackedBoatMaterial material;

    protected AbstractCrackedBoatEntity(EntityType<? extends Boat> type, Level level, CrackedBoatMaterial material,
            Supplier<Item> dropItem) {
        super(type, level, dropItem);
        this.material = material;
    }

    public CrackedBoatMaterial getMaterial() {
        return this.material;
    }
}
