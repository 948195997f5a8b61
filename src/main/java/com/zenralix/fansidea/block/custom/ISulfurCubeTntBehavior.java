package com.zenralix.fansidea.block.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;

/**
 * 硫磺立方体携带 TNT 时的行为接口。
 *
 * <p>默认 {@link #getSulfurCubeFuseTime()} 返回 {@code -1}。</p>
 */
public interface ISulfurCubeTntBehavior {
    /** 引信时间；默认 {@code -1}。 */
    default int getSulfurCubeFuseTime() {
        return -1;
    }

    /** 引信计时时调用。 */
    void onSulfurCubeTickFuse(SulfurCube cube, ServerLevel serverLevel);

    /** 是否应立即引爆；默认不引爆。 */
    default boolean shouldSulfurCubeDetonate(SulfurCube cube, ServerLevel serverLevel) {
        return false;
    }
}
