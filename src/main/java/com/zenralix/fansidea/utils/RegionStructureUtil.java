package com.zenralix.fansidea.utils;

import com.zenralix.fansidea.data.component.CapturedRegionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块区域捕获工具。
 * <p>把两个角之间的方块存成 palette + indices（{@link CapturedRegionData}），
 * indices 按 x 最快、其次 y、最后 z 的顺序排列。</p>
 */
public final class RegionStructureUtil {
    /** Air and structure void cells get this index, which lies outside every palette. */
    private static final int AIR_INDEX = -1;

    private RegionStructureUtil() {
    }

    /**
     * 区域内 (x, y, z) 在 indices 中的下标，x 变化最快。
     * For example, in a 4×3×N region cell (1, 2, 1) is 1 + 4 * (2 + 3 * 1) = 21.
     */
    public static int localIndex(int x, int y, int z, int sizeX, int sizeY) {
        return x + sizeX * (y + sizeY * z);
    }

    /**
     * 捕获两个角（含）之间的方块。任一边长超过 maxSize 对应边时返回 empty，什么也不读。
     * <p>palette 只收非空气方块，按首次出现的顺序编号；空气和结构空位记为 palette 外的下标。</p>
     */
    public static Optional<CapturedRegionData> capture(Level level, BlockPos cornerA, BlockPos cornerB, Vec3i maxSize) {
        int minX = Math.min(cornerA.getX(), cornerB.getX());
        int minY = Math.min(cornerA.getY(), cornerB.getY());
        int minZ = Math.min(cornerA.getZ(), cornerB.getZ());
        // Both corners are inclusive, so equal corners give a size of 1 on that axis.
        int sizeX = Math.abs(cornerA.getX() - cornerB.getX()) + 1;
        int sizeY = Math.abs(cornerA.getY() - cornerB.getY()) + 1;
        int sizeZ = Math.abs(cornerA.getZ() - cornerB.getZ()) + 1;
        if (sizeX > maxSize.getX() || sizeY > maxSize.getY() || sizeZ > maxSize.getZ()) {
            return Optional.empty();
        }

        List<BlockState> palette = new ArrayList<>();
        Map<BlockState, Integer> paletteIndex = new HashMap<>();
        int[] indices = new int[sizeX * sizeY * sizeZ];
        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    BlockState state = level.getBlockState(new BlockPos(minX + x, minY + y, minZ + z));
                    int index;
                    if (state.isAir() || state.is(Blocks.STRUCTURE_VOID)) {
                        index = AIR_INDEX;
                    } else {
                        // Equal states share one palette entry.
                        index = paletteIndex.computeIfAbsent(state, s -> {
                            palette.add(s);
                            return palette.size() - 1;
                        });
                    }
                    indices[localIndex(x, y, z, sizeX, sizeY)] = index;
                }
            }
        }
        return Optional.of(new CapturedRegionData(new Vec3i(sizeX, sizeY, sizeZ), List.copyOf(palette), indices));
    }
}
