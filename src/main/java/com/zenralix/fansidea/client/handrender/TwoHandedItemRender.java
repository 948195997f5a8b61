/*
 * Renders items that are TwoHandedItem instances: both arms are raised together and the item is
 * held in front. It acts at once as a NeoForge arm-pose transformer, client item extension and
 * held-item style. The arm pose comes from an extended ArmPose value whose transformer raises both
 * arms forward. Third person shrinks and moves the item with a fixed transform. First person turns
 * and draws both arms, then draws the item scaled down and lowered.
 */
package com.zenralix.fansidea.client.handrender;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.item.custom.TwoHandedItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public final class TwoHandedItemRender implements IArmPoseTransformer, IClientItemExtensions, HeldItemRenderStyle {
    /**
     * Extends the ArmPose enum with a value backed by its own instance of this class as
     * transformer. getArmPose hands that value back for every two-handed stack.
     */
    public static final EnumProxy<HumanoidModel.ArmPose> TWO_HANDED_ARM_POSE = new EnumProxy<>(
            HumanoidModel.ArmPose.class, true, true, new TwoHandedItemRender()
    );

    private static final float ITEM_SCALE = 0.4F;


    @Override
    public boolean canRender(ItemStack stack) {
        return stack.getItem() instanceof TwoHandedItem;
    }

    @Override
    public @Nullable HumanoidModel.ArmPose getArmPose(
            LivingEntity entityLiving,
            InteractionHand hand,
            ItemStack itemStack
    ) {
        // The same pose is used whatever the hand or entity, so both hands end up posed alike.
        return TWO_HANDED_ARM_POSE.getValue();
    }

    @Override
    public void applyTransform(HumanoidModel<?> model, HumanoidRenderState state, HumanoidArm arm) {
        ModelPart leftArm = model.leftArm;
        ModelPart rightArm = model.rightArm;

        // Angles are in radians: -1.65 is about -94.5°, pointing both arms forward. The yRot and
        // zRot signs are mirrored so the arms angle inward toward each other.
        rightArm.xRot = -1.65F;
        rightArm.yRot = -0.15F;
        rightArm.zRot = 0.15F;
        leftArm.xRot = -1.65F;
        leftArm.yRot = 0.15F;
        leftArm.zRot = -0.15F;
    }

    @Override
    public @Nullable ItemDisplayContext thirdPersonItemContext(ItemStack stack) {
        return ItemDisplayContext.NONE;
    }

    @Override
    public ThirdPersonOrigin thirdPersonOrigin() {
        return ThirdPersonOrigin.CENTER;
    }

    @Override
    public void applyThirdPersonItemTransform(ItemStack stack, PoseStack poseStack) {
        // Scaling comes first, so the later translate is in scaled units: -1.3 × 0.4 gives a move
        // of -0.52 along z in the incoming space, followed by a half turn about z.
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        poseStack.translate(0.0F, 0.0F, -1.3F);
        poseStack.rotateDegrees(Axis.ZP, 180.0F);
    }

    @Override
    public boolean renderFirstPerson(
            ItemFirstPersonRenderContext ctx,
            LocalPlayer player,
            ItemStack stack,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int lightCoords,
            float inverseArmHeight
    ) {
        // Foldedness is fixed at 0, so its terms drop out. With inverseArmHeight 0.5 the y offset
        // is 0.04 − 0.6 = −0.56, and the x rotation is 0°.
        float foldedness = 0.0F;
        poseStack.translate(0.0F, 0.04F + inverseArmHeight * -1.2F + foldedness * -0.5F, -0.72F);
        poseStack.rotateDegrees(Axis.XP, foldedness * -85.0F);

        // An invisible player gets no arms, but the item is still drawn.
        if (!player.isInvisible()) {
            // The push/pop keeps the 90° yaw used for the arms from carrying over to the item.
            poseStack.pushPose();
            poseStack.rotateDegrees(Axis.YP, 90.0F);
            ctx.submitFirstPersonArm(poseStack, collector, lightCoords, HumanoidArm.RIGHT);
            ctx.submitFirstPersonArm(poseStack, collector, lightCoords, HumanoidArm.LEFT);
            poseStack.popPose();
        }

        poseStack.pushPose();
        // This offset comes before the scale, so it lowers the item 0.3 in unscaled units.
        poseStack.translate(0.0F, -0.3F, 0.0F);
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        ctx.submitFirstPersonItem(player, stack, ItemDisplayContext.NONE, poseStack, collector, lightCoords);
        poseStack.popPose();

        // Always reports the frame as handled, so the caller relies on this method for both arms
        // and item.
        return true;
    }
}
