/*
 * Draws a captured block region as one model by submitting each non-air cell's quads to the
 * collector as an item. For each cell it gathers model parts into a static scratch list. It keeps
 * only the faces not hidden by a filled neighbour inside the region, plus the face-independent
 * quads, then applies tints. It places the cell either at true size centred on the origin or
 * fitted into a unit cube. Because the scratch list is shared and cleared per cell, render calls
 * running on more than one thread at once would overwrite each other's parts.
 */
package com.zenralix.fansidea.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.data.component.CapturedRegionData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.ItemQuads;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 将捕获的矩形区域渲染为合并后的外表面 3D 模型
 */
public final class StructureModelRendererUtil {
    /**
     * Cleared before each cell's collectParts call; collectQuads reads whatever it currently
     * holds.
     */
    private static final List<BlockStateModelPart> SCRATCH_PARTS = new ArrayList<>();

    private StructureModelRendererUtil() {
    }

    /**
     * Defaults to fitting the region into a unit cube instead of drawing it at true size.
     */
    public static void render(CapturedRegionData data,
                              PoseStack poseStack,
                              SubmitNodeCollector collector,
                              int packedLight,
                              int packedOverlay) {
        render(data, poseStack, collector, packedLight, packedOverlay, false);
    }

    public static void render(CapturedRegionData data,
                              PoseStack poseStack,
                              SubmitNodeCollector collector,
                              int packedLight,
                              int packedOverlay,
                              boolean realSize) {
        Vec3i size = data.size();
        int sx = size.getX();
        int sy = size.getY();
        int sz = size.getZ();

        final double scale;
        final double offX;
        final double offY;
        final double offZ;
        // One unit per block, centred on the origin. For example, a 4×2×4 region gets offsets −2,
        // −1, −2 and spans −2 to 2 on x.
        if (realSize) {
            scale = 1.0D;
            offX = -((double) sx) / 2.0;
            offY = -((double) sy) / 2.0;
            offZ = -((double) sz) / 2.0;
        } else {
            // The longest side is scaled to 1 and the others are centred in the 0–1 cube. For
            // example, 4×2×1 gives scale 0.25, offX 0, offY 0.25 and offZ 0.375.
            int max = Math.max(sx, Math.max(sy, sz));
            scale = 1.0D / max;
            offX = (1.0 - sx * scale) / 2.0;
            offY = (1.0 - sy * scale) / 2.0;
            offZ = (1.0 - sz * scale) / 2.0;
        }

        Minecraft minecraft = Minecraft.getInstance();

        // One random source is reused for every cell and reseeded before each model lookup.
        RandomSource random = RandomSource.createThreadLocalInstance();
        int[] indices = data.indices();

        List<BakedQuad> exposed = new ArrayList<>();

        for (int z = 0; z < sz; z++) {
            for (int y = 0; y < sy; y++) {
                for (int x = 0; x < sx; x++) {
                    // Cell position maps to the flat index array through
                    // RegionStructureUtil.localIndex, which takes only the x and y sizes.
                    int paletteIndex = indices[RegionStructureUtil.localIndex(x, y, z, sx, sy)];
                    if (data.isAir(paletteIndex)) continue;

                    BlockState state = data.palette().get(paletteIndex);

                    BlockStateModel model = minecraft.getModelManager().getBlockStateModelSet().get(state);
                    if (model == null) continue;

                    // Seeding from the state and the cell's local position picks the same model
                    // variant for that cell every frame.
                    random.setSeed(state.getSeed(new BlockPos(x, y, z)));
                    SCRATCH_PARTS.clear();
                    model.collectParts(BlockAndTintGetter.EMPTY, BlockPos.ZERO, state, random, SCRATCH_PARTS);
                    if (SCRATCH_PARTS.isEmpty()) continue;

                    exposed.clear();
                    // Drops faces hidden by a neighbouring block of the region. Faces on the
                    // region's border are always kept.
                    for (Direction dir : Direction.values()) {
                        int nx = x + dir.getStepX();
                        int ny = y + dir.getStepY();
                        int nz = z + dir.getStepZ();
                        // A face is dropped only when the neighbour cell is inside the region, is
                        // not air, and Block.shouldRenderFace reports it hidden for this
                        // direction. The neighbour's own state decides, so some filled neighbours
                        // still leave the face drawn.
                        if (isFilled(data, nx, ny, nz, sx, sy, sz)
                                && !Block.shouldRenderFace(state, data.palette().get(indices[RegionStructureUtil.localIndex(nx, ny, nz, sx, sy)]), dir)) continue;
                        collectQuads(exposed, dir);
                    }
                    // Quads with no face direction cannot be culled by neighbours, so they are
                    // always added.
                    collectQuads(exposed, null);
                    if (exposed.isEmpty()) continue;

                    // Tints are computed from the block state alone, with no world position.
                    int[] tints = tintsFor(state);

                    poseStack.pushPose();
                    // Moves to the cell's corner in scaled space. The scale after it makes the
                    // block model's 0–1 span fill exactly one cell.
                    poseStack.translate(x * scale + offX, y * scale + offY, z * scale + offZ);
                    poseStack.scale((float) scale, (float) scale, (float) scale);
                    // Submitted with no display context and no foil, using the packed light and
                    // overlay passed in by the caller for every cell.
                    collector.submitItem(poseStack, ItemDisplayContext.NONE, packedLight, packedOverlay, 0, tints, ItemQuads.split(exposed), ItemStackRenderState.FoilType.NONE);
                    // Popping after each cell keeps per-cell transforms from building up on the
                    // caller's pose stack.
                    poseStack.popPose();
                }
            }
        }
    }

    private static void collectQuads(List<BakedQuad> into, Direction dir) {
        for (BlockStateModelPart part : SCRATCH_PARTS) {
            into.addAll(part.getQuads(dir));
        }
    }

    /**
     * Any position outside the region counts as empty, which is why faces on the region's border
     * are never culled.
     */
    private static boolean isFilled(CapturedRegionData data, int x, int y, int z, int sx, int sy, int sz) {
        if (x < 0 || y < 0 || z < 0 || x >= sx || y >= sy || z >= sz) return false;
        int paletteIndex = data.indices()[RegionStructureUtil.localIndex(x, y, z, sx, sy)];
        return !data.isAir(paletteIndex);
    }

    private static int[] tintsFor(BlockState state) {
        List<BlockTintSource> sources = Minecraft.getInstance().getBlockColors().getTintSources(state);
        // Blocks without tint sources share the constant empty tint array instead of allocating a
        // new one.
        if (sources.isEmpty()) return BlockModelRenderState.EMPTY_TINTS;
        int[] tints = new int[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            tints[i] = sources.get(i).color(state);
        }
        return tints;
    }
}
