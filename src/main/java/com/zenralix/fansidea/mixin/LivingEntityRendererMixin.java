/*
 * Extends living-entity rendering with three effects: flattening scale, cushion lying poses and an
 * ash-death fade. During extraction it samples each effect from the entity and stores it on the
 * render state. During submission it reads those values back at HEAD to push a pose and an ash
 * render context. Part-way through, it changes the tint constant and the layer flag, and it
 * captures the model just before it is submitted. At RETURN it undoes both pushes. The HEAD and
 * RETURN handlers must stay paired, because the pose stack and the context are shared with the
 * rest of the submission.
 */
package com.zenralix.fansidea.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.accessor.AshDeathRenderStateAccessor;
import com.zenralix.fansidea.accessor.CushionPoseRenderStateAccessor;
import com.zenralix.fansidea.accessor.FlattenProgressAccessor;
import com.zenralix.fansidea.client.render.AshDeathRenderContext;
import com.zenralix.fansidea.entity.custom.PoseCushionEntity;
import com.zenralix.fansidea.gameplay.cushion.CushionPose;
import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;
import com.zenralix.fansidea.handler.AshDeathClientHandler;
import com.zenralix.fansidea.item.custom.AnvilHatItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {
    /**
     * Records whether the HEAD handler pushed a pose. That handler only pushes for flattened or
     * cushioned states, so the RETURN handler must pop only when a push really happened. Keeping
     * one flag per thread stops threads from seeing each other's flag.
     */
    @Unique
    private static final ThreadLocal<Boolean> TANGLANFANSIDEA$SCALE_PUSHED = ThreadLocal.withInitial(() -> false);

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void tanglanfansidea$extractFlatten(LivingEntity livingEntity, LivingEntityRenderState state,
                                               float partialTick, CallbackInfo callbackInfo) {
        FlatteningSnapshot snapshot = EntityFlattening.sample(livingEntity, partialTick);
        // Anvil-hat flattening only applies to models that have a head.
        LivingEntityRenderer<?, ?, ?> renderer = (LivingEntityRenderer<?, ?, ?>) (Object) this;
        if (!(renderer.getModel() instanceof HeadedModel)) {
            snapshot = snapshot.without(AnvilHatItem.FLATTENING_SOURCE);
        }
        if (state instanceof FlattenProgressAccessor accessor) {
            accessor.tanglanfansidea$setFlatteningSnapshot(snapshot);
        }
        if (state instanceof CushionPoseRenderStateAccessor accessor) {
            // Only a pose cushion vehicle yields a pose. Riding anything else, or nothing, writes
            // null, so the field is overwritten on every extraction.
            CushionPose pose = livingEntity.getVehicle() instanceof PoseCushionEntity cushion
                    ? cushion.getCushionPose()
                    : null;
            accessor.tanglanfansidea$setCushionPose(pose);
        }

        if (state instanceof AshDeathRenderStateAccessor accessor) {
            accessor.tanglanfansidea$setAshDeathEntityId(livingEntity.getId());
            // The ash values are copied even when the effect is inactive, so submission always
            // reads values taken for this entity at this partial tick.
            AshDeathClientHandler.AshRenderData ashData = AshDeathClientHandler.sample(
                    livingEntity.getId(),
                    partialTick
            );
            accessor.tanglanfansidea$setAshDeathDarkenProgress(ashData.darkenProgress());
            accessor.tanglanfansidea$setAshDeathModelOpacity(ashData.modelOpacity());
            accessor.tanglanfansidea$setAshDeathHidden(ashData.hidden());

            // While the effect is active, vanilla extras that would draw over or around the ash
            // model are cleared: the death tilt, the red hurt overlay, fire, the outline, name and
            // score text, the shadow and worn head items.
            if (ashData.active()) {
                state.deathTime = 0.0F;
                state.hasRedOverlay = false;
                state.displayFireAnimation = false;
                state.outlineColor = 0;
                state.nameTag = null;
                state.scoreText = null;
                state.shadowPieces.clear();
                // Keep the pose still while the ash effect is active.
                state.walkAnimationSpeed = 0.0F;
                state.headItem.clear();
                state.wornHeadType = null;
                state.wornHeadProfile = null;
                // Fading is checked first, so it wins over hidden. Setting invisible but not
                // invisible to the player sends vanilla down its translucent path, whose tint
                // constant is replaced below. Hidden also sets invisible to the player, so the
                // body model is not drawn at all.
                if (ashData.fading()) {
                    state.isInvisible = true;
                    state.isInvisibleToPlayer = false;
                } else if (ashData.hidden()) {
                    state.isInvisible = true;
                    state.isInvisibleToPlayer = true;
                }
            }
        }
    }

    /**
     * Runs just before the model submit call, so the captured pose stack already holds every
     * transform of this submission, including the flattening scale and any cushion rotation.
     */
    @Inject(method = "submit", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/SubmitNodeCollector;submitModel(Lnet/minecraft/client/model/Model;Ljava/lang/Object;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/rendertype/RenderType;IIILnet/minecraft/client/renderer/texture/UvMapping;I)V"
    ))
    private void tanglanfansidea$captureAshDeathModel(
            LivingEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState cameraState,
            CallbackInfo callbackInfo
    ) {
        if (state instanceof AshDeathRenderStateAccessor accessor) {
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<?, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> renderer =
                    (LivingEntityRenderer<?, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>) (Object) this;
            AshDeathClientHandler.captureModel(
                    accessor.tanglanfansidea$getAshDeathEntityId(),
                    renderer.getModel(),
                    state,
                    poseStack,
                    cameraState.pos
            );
        }
    }

    /**
     * Pushes a context for every state, using neutral values when the state has no ash data, so
     * the pop at RETURN, which always runs, always has a matching push.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void tanglanfansidea$beginAshDeathRender(
            LivingEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState cameraState,
            CallbackInfo callbackInfo
    ) {
        if (state instanceof AshDeathRenderStateAccessor accessor) {
            AshDeathRenderContext.push(
                    accessor.tanglanfansidea$getAshDeathDarkenProgress(),
                    accessor.tanglanfansidea$getAshDeathModelOpacity(),
                    accessor.tanglanfansidea$isAshDeathHidden()
            );
        } else {
            AshDeathRenderContext.push(0.0F, 1.0F, false);
        }
    }

    /**
     * The context pushed at HEAD is still on top here, so fading() and tint() describe the entity
     * being submitted.
     */
    @ModifyConstant(method = "submit", constant = @Constant(intValue = 0x26ffffff))
    private int tanglanfansidea$useFullAlphaBeforeAshFade(int originalTint) {
        // While the ash fade is active, replace the translucent white tint with the ash tint:
        // white darkened by the progress, with the model's opacity as alpha.
        return AshDeathRenderContext.fading() ? AshDeathRenderContext.tint(0xffffffff) : originalTint;
    }

    @ModifyExpressionValue(method = "submit", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;shouldRenderLayers(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;)Z"))
    private boolean tanglanfansidea$suppressAshDeathLayers(boolean vanillaShouldRenderLayers) {
        // This can only turn layers off: if vanilla already skips layers, the result stays false
        // whatever the context says.
        return vanillaShouldRenderLayers && !AshDeathRenderContext.suppressLayers();
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void tanglanfansidea$endAshDeathRender(
            LivingEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState cameraState,
            CallbackInfo callbackInfo
    ) {
        AshDeathRenderContext.pop();
    }

    /**
     * A pose is pushed only when the flattening is not the identity or a cushion pose is set, so
     * ordinary entities leave the pose stack untouched.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void tanglanfansidea$pushScale(LivingEntityRenderState state, PoseStack poseStack,
                                           SubmitNodeCollector collector, CameraRenderState cameraState,
                                           CallbackInfo callbackInfo) {
        FlatteningSnapshot snapshot = state instanceof FlattenProgressAccessor accessor
                ? accessor.tanglanfansidea$getFlatteningSnapshot()
                : FlatteningSnapshot.IDENTITY;
        CushionPose cushionPose = state instanceof CushionPoseRenderStateAccessor accessor
                ? accessor.tanglanfansidea$getCushionPose()
                : null;
        if (!snapshot.isIdentity() || cushionPose != null) {
            poseStack.pushPose();
            // The translation and rotation come before the scale, so the scale acts along the
            // body's own rotated axes.
            if (cushionPose == CushionPose.LYING) {
                // The offset is eye height minus 0.1, shrunk by the vertical scale. For example,
                // eye height 1.62 at scale 0.5 gives (1.62 - 0.1) * 0.5 = 0.76.
                float headYOffset = (state.eyeHeight - 0.1F) * snapshot.verticalScale();
                poseStack.translate(headYOffset, 0.0D, 0.0D);
                poseStack.rotateDegrees(Axis.ZP, 90.0F);
            } else if (cushionPose == CushionPose.SIDE_LYING) {
                float headYOffset = (state.eyeHeight - 0.1F) * snapshot.verticalScale();
                // Uses the same offset as lying, but along negative Z with a rotation about X,
                // which lays the body the other way.
                poseStack.translate(0.0D, 0.0D, -headYOffset);
                poseStack.rotateDegrees(Axis.XP, 90.0F);
            }
            // The horizontal scale is applied to both X and Z, so the footprint shrinks or grows
            // evenly.
            poseStack.scale(snapshot.horizontalScale(), snapshot.verticalScale(), snapshot.horizontalScale());
            TANGLANFANSIDEA$SCALE_PUSHED.set(true);
        }
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void tanglanfansidea$popScale(LivingEntityRenderState state, PoseStack poseStack,
                                          SubmitNodeCollector collector, CameraRenderState cameraState,
                                          CallbackInfo callbackInfo) {
        // The flag is cleared after the pop, so the next submission on this thread starts with no
        // pending pop.
        if (TANGLANFANSIDEA$SCALE_PUSHED.get()) {
            poseStack.popPose();
            TANGLANFANSIDEA$SCALE_PUSHED.set(false);
        }
    }
}
