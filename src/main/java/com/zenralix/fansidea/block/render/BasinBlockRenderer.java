/*
 * Draws a basin block model, rotated 180° about the X axis when UPSIDE_DOWN is set, and, when
 * upright, a stack of food items lying flat inside it. extractRenderState resolves the block model
 * from a state with UPSIDE_DOWN forced to false and resolves an item model for each non-empty food
 * slot. submit then reads only the render state: it flips the basin through the pose, and for each
 * food it places the item on top of the previous one.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.block.custom.BasinBlock;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BasinBlockRenderer implements BlockEntityRenderer<BasinBlockEntity, BasinRenderState> {
    private static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();
    /**
     * Height, in blocks, of the horizontal axis the upside-down basin is rotated around; 0.21875
     * is 3.5/16.
     */
    private static final double PIVOT_Y = 0.21875D;
    private static final double FOOD_Y = 0.13D;
    private static final float FOOD_SCALE = 0.8F;
    /**
     * Each stacked food is turned this much further around Y than the one below it.
     */
    private static final float FOOD_LAYER_ROTATION = 45.0F;
    private final BlockModelResolver blockModelResolver;
    private final ItemModelResolver itemModelResolver;

    public BasinBlockRenderer(BlockEntityRendererProvider.Context context) {
        this.blockModelResolver = context.blockModelResolver();
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public BasinRenderState createRenderState() {
        return new BasinRenderState();
    }

    @Override
    public void extractRenderState(BasinBlockEntity blockEntity, BasinRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
        BlockState blockState = blockEntity.getBlockState();
        boolean upsideDown = blockState.getValue(BasinBlock.UPSIDE_DOWN);
        // One upright model is always resolved; submit applies the flip as a pose rotation by
        // basinAngle.
        this.blockModelResolver.update(
            state.basinModel,
            blockState.setValue(BasinBlock.UPSIDE_DOWN, false),
            BLOCK_DISPLAY_CONTEXT
        );
        state.basinAngle = upsideDown ? 180.0F : 0.0F;
        state.showFoods = !upsideDown;
        // Iterates over the render state's 8 slots, so getFood must accept indices 0 through 7.
        // Hidden or empty slots are cleared so that a model from an earlier frame is not drawn.
        for (int i = 0; i < state.foods.length; i++) {
            ItemStack food = blockEntity.getFood(i);
            if (!state.showFoods || food.isEmpty()) {
                state.foods[i].clear();
                continue;
            }

            // Seed is item hash plus block position hash plus slot index, so equal items in
            // different slots or basins get different seeds.
            this.itemModelResolver.updateForTopItem(
                state.foods[i],
                food,
                ItemDisplayContext.GROUND,
                blockEntity.getLevel(),
                null,
                ItemStack.hashItemAndComponents(food) + blockEntity.getBlockPos().hashCode() + i
            );
        }
    }

    @Override
    public void submit(BasinRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Translating to the pivot, rotating and translating back turns the model about the
        // X-parallel line through (0.5, 0.21875, 0.5).
        poseStack.pushPose();
        poseStack.translate(0.5, PIVOT_Y, 0.5);
        poseStack.rotateDegrees(Axis.XP, state.basinAngle);
        poseStack.translate(-0.5, -PIVOT_Y, -0.5);
        state.basinModel.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();

        if (!state.showFoods) {
            return;
        }

        double layerBottom = FOOD_Y;
        // layer counts only drawn items, so rotations stay consecutive: items in slots 0 and 2
        // with slot 1 empty get 45° and 90°.
        for (int i = 0, layer = 0; i < state.foods.length; i++) {
            if (state.foods[i].isEmpty()) {
                continue;
            }

            AABB bounds = state.foods[i].getModelBoundingBox();
            // After the 90° X rotation the model's Z extent points downward, so raising by
            // maxZ*scale puts its lowest point exactly at layerBottom.
            double y = layerBottom + bounds.maxZ * FOOD_SCALE;
            poseStack.pushPose();
            poseStack.translate(0.5, y, 0.5);
            poseStack.rotateDegrees(Axis.YP, (layer + 1) * FOOD_LAYER_ROTATION);
            poseStack.rotateDegrees(Axis.XP, 90.0F);
            poseStack.scale(FOOD_SCALE, FOOD_SCALE, FOOD_SCALE);
            state.foods[i].submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
            // Next layer starts on top of this one: an item 0.0625 thick raises layerBottom by
            // 0.05 at scale 0.8.
            layerBottom += (bounds.maxZ - bounds.minZ) * FOOD_SCALE;
            layer++;
        }
    }

    @Override
    public AABB getRenderBoundingBox(BasinBlockEntity blockEntity) {
        // Culling box is the block grown half a block on every side and stretched 6.4 blocks
        // upward.
        return new AABB(blockEntity.getBlockPos()).inflate(0.5).expandTowards(0.0, 6.4F, 0.0);
    }
}
