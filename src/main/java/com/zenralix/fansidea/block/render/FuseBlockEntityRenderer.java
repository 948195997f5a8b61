/*
 * Draws a fuse block's burning geometry when it is ignited, plus its firecracker items arranged
 * around the fuse. extractRenderState copies interpolated age, shape, ignition, burn direction and
 * progress and the block's tint, and resolves an item model for each firecracker slot. submit
 * reads only the render state: it hands burning to FuseBurningGeometry, then places each item at
 * FuseBlockEntity.firecrackerOffset plus a radial offset in the plane across the fuse, turns it to
 * match the shape, and makes it wobble while lit.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.block.custom.FuseBlock;
import com.zenralix.fansidea.block.custom.FuseShape;
import com.zenralix.fansidea.block.entity.FuseBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * 保险框块实体渲染器。
 */
public class FuseBlockEntityRenderer implements BlockEntityRenderer<FuseBlockEntity, FuseBlockEntityRenderState> {
    /** 鞭炮沿保险框径向平移的距离。 */
    private static final double FIRECRACKER_RADIUS = 0.25;
    /** 每个鞭炮槽绕保险框中心偏移的角度间隔。 */
    private static final float FIRECRACKER_ANGLE = 60.0F;
    private final ItemModelResolver itemModelResolver;

    public FuseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public FuseBlockEntityRenderState createRenderState() {
        return new FuseBlockEntityRenderState();
    }

    @Override
    public void extractRenderState(FuseBlockEntity blockEntity, FuseBlockEntityRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
        // Adds the partial tick for smooth animation: tickCount 100 at partial 0.25 gives 100.25.
        state.ageInTicks = (float) blockEntity.tickCount + partialTicks;
        state.shape = blockEntity.getBlockState().getValue(FuseBlock.SHAPE);
        state.ignited = blockEntity.isIgnited();
        state.burnFrom = blockEntity.getBurnFrom();
        state.burnProgress = blockEntity.getBurnProgress(partialTicks);
        // Casts the block to FuseBlock, so this renderer works only with fuse blocks; the tint is
        // the texture colour of the block's colour.
        state.tintColor = ((FuseBlock) blockEntity.getBlockState().getBlock()).getColor().getTextureDiffuseColor();

        NonNullList<ItemStack> firecrackers = blockEntity.getFirecrackers();
        // Uses the block entity's list length as the bound, which must not exceed the 12 render
        // slots.
        for (int i = 0; i < firecrackers.size(); i++) {
            ItemStack firecracker = firecrackers.get(i);
            if (firecracker.isEmpty()) {
                state.firecrackers[i].clear();
                continue;
            }

            this.itemModelResolver.updateForTopItem(
                state.firecrackers[i],
                firecracker,
                ItemDisplayContext.GROUND,
                blockEntity.getLevel(),
                null,
                ItemStack.hashItemAndComponents(firecracker) + blockEntity.getBlockPos().hashCode() + i
            );
        }
    }

    @Override
    public void submit(FuseBlockEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Burning geometry is drawn whenever the fuse is lit, whether or not any firecrackers are
        // present.
        if (state.ignited) {
            FuseBurningGeometry.submit(state, poseStack, submitNodeCollector);
        }

        for (int i = 0; i < state.firecrackers.length; i++) {
            if (state.firecrackers[i].isEmpty()) {
                continue;
            }

            double[] slotPosition = FuseBlockEntity.firecrackerOffset(state.shape, i);
            // Slot i sits at i*60°; slots 6 to 11 land at 360° to 660°, giving the same radial
            // offsets as slots 0 to 5.
            double angle = Math.toRadians(i * FIRECRACKER_ANGLE);
            float angleDegrees = i * FIRECRACKER_ANGLE;
            // Only the three straight shapes get an offset and a rotation; every other shape uses
            // the slot position alone.
            double[] radialOffset = radialOffset(state.shape, angle);
            poseStack.pushPose();
            poseStack.translate(
                slotPosition[0] + radialOffset[0],
                slotPosition[1] + radialOffset[1],
                slotPosition[2] + radialOffset[2]
            );
            applyFirecrackerOrientation(poseStack, state.shape, angleDegrees);

            if (state.ignited) {
                // While lit, each item swings ±3° about X with a period of about 14 ticks
                // (2π/0.45); the 1.7 phase step per slot keeps neighbouring items out of step.
                float tilt = Mth.sin(state.ageInTicks * 0.45F + i * 1.7F) * 3.0F;
                poseStack.rotateDegrees(Axis.XP, tilt);
            }

            state.firecrackers[i].submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
    }

    @Override
    public AABB getRenderBoundingBox(FuseBlockEntity blockEntity) {
        // Culling box is the block grown half a block on every side.
        return new AABB(blockEntity.getBlockPos()).inflate(0.5);
    }

    /**
     * 按形态和角度计算鞭炮在保险槽平面内的径向偏移。
     *
     * @param shape 保险形态
     * @param angle 当前鞭炮角度
     * @return 三轴偏移
     */
    private static double[] radialOffset(FuseShape shape, double angle) {
        // The circle of radius 0.25 lies in the plane perpendicular to the fuse axis, for example
        // for STRAIGHT_UP_DOWN at 60°: (0.125, 0, 0.2165).
        double cosine = Math.cos(angle);
        double sine = Math.sin(angle);
        return switch (shape) {
            case STRAIGHT_NORTH_SOUTH -> new double[]{FIRECRACKER_RADIUS * cosine, FIRECRACKER_RADIUS * sine, 0.0};
            case STRAIGHT_EAST_WEST -> new double[]{0.0, -FIRECRACKER_RADIUS * cosine, -FIRECRACKER_RADIUS * sine};
            case STRAIGHT_UP_DOWN -> new double[]{FIRECRACKER_RADIUS * cosine, 0.0, FIRECRACKER_RADIUS * sine};
            default -> new double[]{0.0, 0.0, 0.0};
        };
    }

    /**
     * 给鞭炮模型绕自身轴和保险走向旋转到贴合槽位的朝向。
     *
     * @param poseStack 当前渲染姿态
     * @param shape 保险形态
     * @param angle 当前鞭炮角度
     */
    private static void applyFirecrackerOrientation(PoseStack poseStack, FuseShape shape, float angle) {
        // Turns the item about the fuse axis by the slot angle, with the angle negated for
        // vertical fuses. The two horizontal shapes then add a 90° turn.
        switch (shape) {
            case STRAIGHT_NORTH_SOUTH -> {
                poseStack.rotateDegrees(Axis.ZP, angle);
                poseStack.rotateDegrees(Axis.XP, 90.0F);
            }
            case STRAIGHT_EAST_WEST -> {
                poseStack.rotateDegrees(Axis.XP, angle);
                poseStack.rotateDegrees(Axis.ZP, -90.0F);
            }
            case STRAIGHT_UP_DOWN -> poseStack.rotateDegrees(Axis.YP, -angle);
            default -> {
            }
        }
    }
}
