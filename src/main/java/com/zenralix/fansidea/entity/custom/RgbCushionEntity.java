/*
 * Defines a cushion entity whose only behaviour beyond its parent class is reporting the RGB
 * cushion kind.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A cushion of the {@link CushionKind#RGB} kind.
 */
public class RgbCushionEntity extends AbstractSpecialCushionEntity {
    public RgbCushionEntity(EntityType<? extends RgbCushionEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public CushionKind getCushionKind() {
        return CushionKind.RGB;
    }
}
