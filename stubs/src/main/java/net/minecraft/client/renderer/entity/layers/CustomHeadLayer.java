// Plain stand-in for the host's net.minecraft.client.renderer.entity.layers.CustomHeadLayer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

public class CustomHeadLayer {
    /** Moves from the head pivot to where a worn head item sits. */
    public static void translateToHead(PoseStack poseStack, Transforms transforms) {
        poseStack.translate(0.0F, -0.25F + transforms.yOffset(), 0.0F);
        poseStack.scale(transforms.horizontalScale(), -1.0F, -transforms.horizontalScale());
    }

    public record Transforms(float yOffset, float skullYOffset, float horizontalScale) {
        public static final Transforms DEFAULT = new Transforms(0.0F, 0.0F, 1.0F);
    }
}
