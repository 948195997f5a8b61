/*
 * Callbacks that a style's renderFirstPerson uses to submit the first-person arm and item. The
 * style positions the pose stack and the implementer does the actual submission.
 */
package com.zenralix.fansidea.client.handrender;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public interface ItemFirstPersonRenderContext {
    void submitFirstPersonArm(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int lightCoords,
            HumanoidArm arm
    );

    void submitFirstPersonItem(
            LocalPlayer player,
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int lightCoords
    );
}
