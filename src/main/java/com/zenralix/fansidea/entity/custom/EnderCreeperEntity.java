/*
 * A creeper subclass that adds nothing of its own; being a separate entity type is what lets it
 * have its own loot table and registration.
 */
package com.zenralix.fansidea.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/**
 * 末影苦力怕（苦影怕）：会爆炸的苦力怕，死后掉落末影苦力怕之眼（见战利品表）。
 */
public class EnderCreeperEntity extends Creeper {

    public EnderCreeperEntity(EntityType<? extends EnderCreeperEntity> type, Level level) {
        super(type, level);
    }

    /** Same attributes as a vanilla creeper. */
    public static AttributeSupplier.Builder createAttributes() {
        // Reuses the vanilla creeper builder, so health, speed and other stats are identical.
        return Creeper.createAttributes();
    }
}
