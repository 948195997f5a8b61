/*
 * Cushion that, on each server tick while it has no rider, pulls the nearest nearby living
 * non-player entity onto itself as a passenger.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;

import java.util.Comparator;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CaptureCushionEntity extends AbstractSpecialCushionEntity {
    public CaptureCushionEntity(EntityType<? extends CaptureCushionEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public CushionKind getCushionKind() {
        return CushionKind.CAPTURE;
    }

    @Override
    public void tick() {
        super.tick();

        // Clients and an already occupied cushion skip the search, so at most one entity is
        // captured at a time.
        if (this.level().isClientSide() || this.isVehicle()) {
            return;
        }

        // Candidates must touch the box grown 0.2 blocks sideways and 0.1 up and down, be alive,
        // and be neither riding nor carrying anything. The closest by squared distance is seated.
        this.level().getEntitiesOfClass(
                LivingEntity.class,
                this.getBoundingBox().inflate(0.2D, 0.1D, 0.2D),
                entity -> !(entity instanceof Player) && entity.isAlive() && !entity.isPassenger() && !entity.isVehicle()
        ).stream().min(Comparator.comparingDouble(this::distanceToSqr)).ifPresent(entity -> entity.startRiding(this));
    }
}
