/*
 * Carries everything a content handler callback gets for one direction of a worn helmet on the
 * server: the level, wearer, helmet stack and depth, the direction, its terminal item, endpoint
 * state, and the affected entities and block positions.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record AssembledHelmetContentContext(
        ServerLevel level,
        LivingEntity wearer,
        ItemStack helmet,
        int helmetDepth,
        HelmetDirection direction,
        ItemStack terminalStack,
        AssembledHelmetEndpointState endpoint,
        List<Entity> entities,
        List<BlockPos> blocks
) {
}
