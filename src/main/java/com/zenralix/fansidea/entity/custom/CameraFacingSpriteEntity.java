/*
 * Abstract mob base for entities drawn from an item stack that subclasses supply; it can be
 * targeted and pushed only while alive, always reports a right main arm, and takes no fall damage
 * because the fall check is replaced with an empty body.
 */
package com.zenralix.fansidea.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CameraFacingSpriteEntity extends Mob {
    protected CameraFacingSpriteEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    public abstract ItemStack getRenderItemStack();

    @Override
    public boolean isPickable() {
        return this.isAlive();
    }

    @Override
    public boolean isPushable() {
        return this.isAlive();
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }
}
