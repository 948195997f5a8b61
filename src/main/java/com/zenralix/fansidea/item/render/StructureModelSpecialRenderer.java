package com.zenralix.fansidea.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.utils.StructureModelRendererUtil;

import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * {@link SpecialModelRenderer} that draws the region captured in a structure model stack as a
 * miniature, the same way StructureModelBlockRenderer draws the placed block.
 */
public class StructureModelSpecialRenderer implements SpecialModelRenderer<CapturedRegionData> {

    @Override
    public void submit(
            @Nullable CapturedRegionData argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor
    ) {
        // Nothing to draw for a stack without a captured region.
        if (argument == null) {
            return;
        }
        StructureModelRendererUtil.render(argument, poseStack, submitNodeCollector, lightCoords, overlayCoords);
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // The miniature is scaled into the unit cube, as a block model is.
        output.accept(new Vector3f(0.0f, 0.0f, 0.0f));
        output.accept(new Vector3f(1.0f, 1.0f, 1.0f));
    }

    @Override
    public @Nullable CapturedRegionData extractArgument(ItemStack stack) {
        return stack.get(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get());
    }

    /** Codec-backed unbaked form that bakes a new renderer. */
    public record Unbaked() implements SpecialModelRenderer.Unbaked<CapturedRegionData> {
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(new Unbaked());

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public @Nullable StructureModelSpecialRenderer bake(BakingContext context) {
            return new StructureModelSpecialRenderer();
        }
    }
}
