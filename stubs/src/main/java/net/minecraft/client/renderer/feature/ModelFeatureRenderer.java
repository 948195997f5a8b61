// Plain stand-in for the host's net.minecraft.client.renderer.feature.ModelFeatureRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelFeatureRenderer {
    /** How far a block is broken (0 to 9) and the camera pose the crack texture follows. */
    public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
    }
}
