// Plain stand-in for the host's net.minecraft.client.model.HeadedModel, for building and running this mod here; not the host's code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();

    default void translateToHead(PoseStack poseStack) { getHead().translateAndRotate(poseStack); }
}
