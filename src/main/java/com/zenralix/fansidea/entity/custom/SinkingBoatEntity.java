/*
 * A boat that sinks in water, with a material that decides extra behaviour. The NETHERITE material
 * can float on lava, for both the FluidState and FluidType checks, and is fire immune. All other
 * materials fall back to the base boat rules. After the base tick, the side that owns the movement
 * forces a fixed downward speed whenever the boat is in water.
 */
package com.zenralix.fansidea.entity.custom;

import java.util.function.Supplier;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public class SinkingBoatEntity extends Boat {
    public static final double SINK_SPEED = 0.06D;

    private final SinkingBoatMaterial material;

    public SinkingBoatEntity(EntityType<? extends Boat> type, Level level, SinkingBoatMaterial material, Supplier<Item> dropItem) {
        super(type, level, dropItem);
        this.material = material;
    }

    @Override
    public boolean canBoatInFluid(FluidState state) {
        // && binds tighter than ||, so lava counts only for NETHERITE, and any fluid the base boat
        // accepts still counts for every material.
        return material == SinkingBoatMaterial.NETHERITE && state.is(FluidTags.LAVA) || super.canBoatInFluid(state);
    }

    @Override
    public boolean canBoatInFluid(FluidType type) {
        return material == SinkingBoatMaterial.NETHERITE && type == NeoForgeMod.LAVA_TYPE.value() || super.canBoatInFluid(type);
    }

    @Override
    public boolean fireImmune() {
        return material == SinkingBoatMaterial.NETHERITE || super.fireImmune();
    }

    @Override
    public void tick() {
        if (isUnderWater()) {
            // Resetting before super.tick keeps the base boat's out-of-control counter from
            // building up while the boat is submerged.
            this.outOfControlTicks = 0.0F;
        }

        super.tick();

        if (isInWater() && isLocalInstanceAuthoritative()) {
            Vec3 movement = getDeltaMovement();
            // Applied after the base tick so it overrides any buoyancy the base boat computed,
            // keeping horizontal motion and replacing only the vertical speed.
            setDeltaMovement(movement.x, -SINK_SPEED, movement.z);
        }
    }

    public SinkingBoatMaterial getMaterial() {
        return material;
    }
}
