/*
 * Previews a region selection on the client, while the local player holds a region-selector item
 * whose stored selection has a first corner. Each frame, the extract step pairs that corner with
 * the block under the crosshair and stores the pair in the level render state; the submit step
 * then reads it and draws the outline of the enclosing box. Extract always overwrites the key,
 * with null whenever any condition fails, so submit never draws a stale box from an earlier frame.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.data.component.RegionSelectionData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.item.custom.AbstractRegionSelectorItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class RegionSelectionRenderHandler {
    /**
     * Key under which extract hands the preview to submit through the render state.
     */
    private static final ContextKey<Preview> PREVIEW_KEY = new ContextKey<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "region_selection_preview")
    );
    private static final int BOX_COLOR = ARGB.colorFromFloat(1.0F, 0.35F, 0.95F, 0.35F);

    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        LevelRenderState renderState = event.getRenderState();
        if (player == null || !player.isAlive() || !(player.getMainHandItem().getItem() instanceof AbstractRegionSelectorItem)) {
            renderState.setRenderData(PREVIEW_KEY, null);
            return;
        }
        RegionSelectionData selection = player.getMainHandItem().getOrDefault(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get(), RegionSelectionData.EMPTY);
        if (!selection.hasFirst()) {
            renderState.setRenderData(PREVIEW_KEY, null);
            return;
        }

        // Casts a 5-block ray that ignores fluids, interpolated with the frame's partial tick so
        // the target follows the camera between ticks.
        HitResult hit = player.pick(5.0D, event.getDeltaTracker().getGameTimeDeltaPartialTick(false), false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            renderState.setRenderData(PREVIEW_KEY, null);
            return;
        }

        // The type check above guarantees a BlockHitResult here.
        BlockPos second = ((BlockHitResult) hit).getBlockPos();
        renderState.setRenderData(PREVIEW_KEY, new Preview(selection.firstPos(), second));
    }

    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event) {
        Preview preview = event.getLevelRenderState().getRenderData(PREVIEW_KEY);
        if (preview == null) return;
        Gizmos.cuboid(preview.box(), GizmoStyle.stroke(BOX_COLOR));
    }

    private record Preview(
            BlockPos first,
            BlockPos second
    ) {
        /**
         * Block positions are inclusive corners, so each max gets +1 to cover the far blocks
         * fully; first (0,64,0) and second (2,63,5) give a box from (0,63,0) to (3,65,6).
         */
        AABB box() {
            int minX = Math.min(first.getX(), second.getX());
            int minY = Math.min(first.getY(), second.getY());
            int minZ = Math.min(first.getZ(), second.getZ());

            int maxX = Math.max(first.getX(), second.getX());
            int maxY = Math.max(first.getY(), second.getY());
            int maxZ = Math.max(first.getZ(), second.getZ());

            return new AABB(minX, minY, minZ, maxX + 1.0D, maxY + 1.0D, maxZ + 1.0D);
        }
    }
}
