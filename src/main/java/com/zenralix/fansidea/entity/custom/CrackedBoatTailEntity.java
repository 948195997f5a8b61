/*
 * A trailing boat segment that passes its material and drop-item supplier to
 * AbstractCrackedBoatEntity. It seats one passenger, ignores steering, reports both paddles as
 * idle, and refuses both fluid checks, the FluidState one and the FluidType one, so riders can
 * neither steer nor paddle it.
 */
package com.zenralix.fansidea.entity.custom;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * 裂船的拖尾部分：不接受方向输入，不划桨，也不能在任何流体中航行。
 */
public class CrackedBoatTailEntity extends AbstractCrackedBoatEntity {
    public CrackedBoatTailEntity(
        EntityType<? extends Boat> type, Level level, CrackedBoatMaterial material, Supplier<Item> dropItem
    ) {
        super(type, level, material, dropItem);
    }

    // 拖尾最多承载一名乘客，且不接受方向输入
    @Override
    protected int getMaxPassengers() {
        return 1;
    }

    /**
     * The empty body throws away a rider's key presses instead of storing them.
     */
    @Override
    public void setInput(boolean left, boolean right, boolean up, boolean down) {
    }

    @Override
    public boolean getPaddleState(int side) {
        return false;
    }

    @Override
    public boolean canBoatInFluid(FluidState state) {
        return false;
    }
    
    @Override
    public boolean canBoatInFluid(FluidType fluid) {
        return false;
    }
}
