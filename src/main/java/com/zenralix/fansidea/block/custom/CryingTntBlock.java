/*
 * Crying TNT block that plugs the crying TNT entity into the AbstractSpecialTntBlock hooks.
 * Lighting it builds a CryingTntEntity at the given spot. A sulfur cube carrying it uses that
 * entity's default fuse time and hands every fuse tick to the entity's static
 * onSulfurCubeTickFuse.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.CryingTntEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jspecify.annotations.Nullable;

/**
 * 哭泣的TNT 方块。
 * <p>
 * 点燃时生成 {@link CryingTntEntity}；被硫磺立方体携带时，引信计时交给 {@link CryingTntEntity#onSulfurCubeTickFuse}。
 */
public class CryingTntBlock extends AbstractSpecialTntBlock {

    public CryingTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected CryingTntEntity createPrimed(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        return new CryingTntEntity(level, x, y, z, owner);
    }

    @Override
    public int getSulfurCubeFuseTime() {
        return CryingTntEntity.DEFAULT_FUSE_TIME;
    }

    @Override
    public void onSulfurCubeTickFuse(SulfurCube cube, ServerLevel serverLevel) {
        // The block keeps no fuse logic of its own; the entity class holds it for both cases.
        CryingTntEntity.onSulfurCubeTickFuse(cube, serverLevel);
    }
}
